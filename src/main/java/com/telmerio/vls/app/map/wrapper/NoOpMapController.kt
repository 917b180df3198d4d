/*
 * Satisfies MapController without any map: commands are empty and queries return fixed values,
 * namely a null location, camera position and search result, zoom 0 and mode BIKES. addItinerary
 * still builds an item so callers get a non-null result, though it is shown nowhere. The cluster
 * listener and renderer it is handed are kept in fields.
 */
package com.telmerio.vls.app.map.wrapper

import android.os.Bundle
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.telmerio.cyclocity.vls.domain.model.itinerary.Itinerary
import com.telmerio.vls.app.map.model.MapGroup
import com.telmerio.vls.app.map.model.MapItem
import filter.ItemFilter
import renderer.MapRenderer

class NoOpMapController : MapController {

    private var clusterListener: ClusterManager.OnClusterClickListener<MapItem>? = null

    private var renderer: MapRenderer? = null

    /**
     * A marker click listener that returns true for every marker, which GoogleMap treats as the
     * click being handled, suppressing its default camera move and info window.
     */
    private val markerFilter = GoogleMap.OnMarkerClickListener { true }

    override fun reset() {
    }

    override fun saveState(outState: Bundle) {
    }

    override fun restoreState(bundle: Bundle?) {
    }

    override fun release() {
    }

    override fun showItems(items: Array<MapItem>, animate: Boolean) {
    }

    override fun showItems(items: List<MapItem>, animate: Boolean) {
    }

    override fun showGroupItems(group: MapGroup, items: List<MapItem>) {
    }

    override fun addItems(vararg items: MapItem) {
    }

    override fun setGroupFilter(group: MapGroup, filter: ItemFilter<in MapItem>) {
    }

    /**
     * Returns null for every group and predicate; the predicate is never called.
     */
    override fun <T : MapItem> findItem(group: MapGroup, predicate: (T) -> Boolean): T? {
        return null
    }

    override fun setClusterListener(listener: ClusterManager.OnClusterClickListener<MapItem>) {
        this.clusterListener = listener
    }

    override val myLocation: MapItem.MyLocation?
        get() = null

    override fun clearOverlays() {
    }

    /**
     * Always BIKES, since setMode below ignores its argument; reading mode after setMode(PLACES)
     * still gives BIKES.
     */
    override val mode: ClusterRenderer.Mode
        get() = ClusterRenderer.Mode.BIKES

    override fun setMode(mode: ClusterRenderer.Mode) {
    }

    override fun moveCamera(item: MapItem, callback: (() -> Unit)?) {
    }

    override fun focusItem(mapItem: MapItem, callback: (() -> Unit)?) {
    }

    override fun zoomOnLocation(location: LatLng, zoom: Float?, bearing: Float?) {
    }

    /**
     * Fixed at 0f whatever moveCamera, zoomOnLocation or centerOn were asked to do, as no camera
     * state is kept.
     */
    override val zoom: Float
        get() = 0f

    override val cameraPosition: CameraPosition?
        get() = null

    override fun setRenderer(renderer: MapRenderer) {
        this.renderer = renderer
    }

    override fun addLocationMarker(location: LatLng, markerResource: BitmapDescriptor) {
    }

    override fun setTrafficEnabled(enabled: Boolean) {
    }

    override fun setItineraryType(type: Itinerary.Type) {
    }

    /**
     * Narrows MapController's MapItem return to MapItem.ItineraryItem; the item wraps the given
     * itinerary with an empty list and false, and is not added to any map.
     */
    override fun addItinerary(itinerary: Itinerary, animate: Boolean): MapItem.ItineraryItem {
        return MapItem.ItineraryItem(itinerary, emptyList(), false)
    }

    override fun centerOn(location: LatLng) {
    }

    override fun setIndoorEnabled(enabled: Boolean) {
    }
}
