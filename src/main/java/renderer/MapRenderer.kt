package renderer

import com.google.android.gms.maps.model.BitmapDescriptor
import com.telmerio.vls.app.map.model.MapItem

/**
 * Draws the pins of map items.
 */
interface MapRenderer {
    /** Returns null for an item that has no pin of its own. */
    fun createIcon(item: MapItem): BitmapDescriptor?
}
