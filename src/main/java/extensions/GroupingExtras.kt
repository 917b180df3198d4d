/*
 * Reads and writes serializable intent extras under fixed keys, one key per kind of value.
 */
package extensions

import android.content.Intent
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.cyclocity.vls.core.domain.model.offers.Grouping
import java.io.Serializable

/**
 * The extras that hand a shop, a location or an offer grouping to a screen.
 */
object GroupingExtras {
    private const val SHOP = "extras.SHOP"
    private const val LOCATION = "extras.LOCATION"
    private const val GROUPING = "extras.GROUPING"

    /**
     * The shop comes back untyped, so callers must cast it.
     */
    fun getShop(intent: Intent): Any? = intent.getSerializableExtra(SHOP)

    fun putShop(intent: Intent, shop: Serializable): Intent = intent.putExtra(SHOP, shop)

    /**
     * Location and grouping are cast safely, giving null when the extra is missing or of another
     * type; location has a getter here but no setter.
     */
    fun getLocation(intent: Intent): Location? = intent.getSerializableExtra(LOCATION) as? Location

    fun getGrouping(intent: Intent): Grouping? = intent.getSerializableExtra(GROUPING) as? Grouping

    fun putGrouping(intent: Intent, grouping: Grouping): Intent = intent.putExtra(GROUPING, grouping)
}
