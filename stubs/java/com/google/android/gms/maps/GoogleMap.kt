// Stand-in for Google Maps (play-services-maps, com.google.android.gms.maps), which needs Google Play
// services: a map that draws no tiles and records its markers, lines and camera.
package com.google.android.gms.maps

import android.content.Context
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min

class GoogleMap {
    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    var mapType = MAP_TYPE_NORMAL

    val markers = ArrayList<Marker>()
    val polylines = ArrayList<Polyline>()

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set

    fun addMarker(options: MarkerOptions) = Marker(options) { markers.remove(it) }.also { markers.add(it) }

    fun addPolyline(options: PolylineOptions) = Polyline(options.points.toList()).also { polylines.add(it) }

    fun clear() {
        markers.clear()
        polylines.clear()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition)
    }

    /** No tiles are drawn, so padding and style have nothing to change. */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    }

    fun setMapStyle(style: MapStyleOptions?) = true

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
    }
}

class UiSettings {
    var isZoomControlsEnabled = true
    var isIndoorLevelPickerEnabled = true
    var isMapToolbarEnabled = true
    var isMyLocationButtonEnabled = true
    var isCompassEnabled = true
}

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

object MapsInitializer {
    /** The stand-in needs no Play services to set up. */
    fun initialize(context: Context) {
    }
}

class CameraUpdate internal constructor(internal val move: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    fun zoomOut() = CameraUpdate { CameraPosition(it.target, it.zoom - 1) }

    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }

    /**
     * Centres the bounds at the zoom whose 256-pixel-wide world shows their larger span, at most the maximum zoom (a
     * single point gets the maximum); padding is not used.
     */
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate {
        val span = max(bounds.northeast.latitude - bounds.southwest.latitude, bounds.northeast.longitude - bounds.southwest.longitude)
        CameraPosition(bounds.center, if (span > 0) min(log2(360 / span).toFloat(), MAX_ZOOM) else MAX_ZOOM)
    }

    private const val MAX_ZOOM = 21f
}
