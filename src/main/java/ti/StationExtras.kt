package ti

import android.content.Intent
import java.io.Serializable

private const val OPEN_DATA_STATION = "extras.OPEN_DATA_STATION"

/** The open-data station handed over to the station screen. */
var Intent.openDataStation: Any?
    get() = getSerializableExtra(OPEN_DATA_STATION)
    set(value) {
        putExtra(OPEN_DATA_STATION, value as Serializable?)
    }
