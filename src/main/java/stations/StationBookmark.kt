package stations

import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import java.util.UUID

/**
 * A station that an account bookmarked; [station] is filled when the backend expands it.
 */
data class StationBookmark(
    val id: Long?,
    val accountId: UUID,
    val stationId: Long,
    val station: OpenDataStation? = null
)
