/*
 * Declares the operations a map wrapper offers: showing, adding, filtering and finding MapItems
 * per MapGroup, camera moves and focus, cluster mode and click listener, itinerary display,
 * location markers, overlays, and saving and restoring state through a Bundle. NoOpMapController
 * implements it with no map behind it.
 */
package com.telmerio.vls.app.map.wrapper

import android.os.Bundle
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.telmerio.cyclocity.vls.domain.model.itinerary.Itinerary
import com.telmerio.vls.app.map.model.MapGroup
import com.telmerio.vls.app.map.model.MapItem
import filter.ItemFilter
import renderer.MapRenderer

interface MapController {

    fun reset()

    fun saveState(outState: Bundle)

    fun restoreState(bundle: Bundle?)

    fun release()

    /**
     * animate defaults to true in both overloads, so callers must pass false to place items
     * without animation.
     */
    fun showItems(items: Array<MapItem>, animate: Boolean = true)

    fun showItems(items: List<MapItem>, animate: Boolean = true)

    fun showGroupItems(group: MapGroup, items: List<MapItem>)

    fun addItems(vararg items: MapItem)

    fun setGroupFilter(group: MapGroup, filter: ItemFilter<in MapItem>)

    /**
     * Generic over the item subtype the predicate expects; the nullable return lets an
     * implementation report no match, as NoOpMapController always does.
     */
    fun <T: MapItem> findItem(group: MapGroup, predicate: (T) -> Boolean): T?

    fun setClusterListener(listener: ClusterManager.OnClusterClickListener<MapItem>)

    val myLocation: MapItem.MyLocation?

    fun clearOverlays()

    /**
     * Typed by ClusterRenderer.Mode, tying every implementation to that renderer's set of modes.
     */
    val mode: ClusterRenderer.Mode

    fun setMode(mode: ClusterRenderer.Mode)

    fun moveCamera(item: MapItem, callback: (() -> Unit)? = null)

    fun focusItem(mapItem: MapItem, callback: (() -> Unit)?)

    fun addLocationMarker(location: LatLng, markerResource: BitmapDescriptor)

    fun zoomOnLocation(location: LatLng, zoom: Float? = null, bearing: Float? = null)

    fun setTrafficEnabled(enabled: Boolean)

    val cameraPosition: CameraPosition?

    val zoom: Float

    fun centerOn(location: LatLng)

    fun setRenderer(renderer: MapRenderer)

    fun setItineraryType(type: Itinerary.Type)

    /**
     * Returns the MapItem for the added itinerary; NoOpMapController narrows the type to
     * MapItem.ItineraryItem.
     */
    fun addItinerary(itinerary: Itinerary, animate: Boolean): MapItem

    /**
     * Sets the indoor enabled flag
     */
    fun setIndoorEnabled(enabled: Boolean)
}
