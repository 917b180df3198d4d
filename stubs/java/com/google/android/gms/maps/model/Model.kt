// Stand-in for the model classes of Google Maps (play-services-maps, com.google.android.gms.maps.model),
// which need Google Play services: plain values that record what the app gives them.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng) = apply { points.add(point) }

        fun build() = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }
}

class CameraPosition(val target: LatLng, val zoom: Float)

/** A marker image; the stand-in keeps the bitmap it was made from. */
class BitmapDescriptor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MapStyleOptions(val json: String) {
    companion object {
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    private var position: LatLng? = null
    private var icon: BitmapDescriptor? = null
    private var alpha = 1f

    fun position(position: LatLng) = apply { this.position = position }

    fun getPosition() = position

    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }

    fun getIcon() = icon

    fun alpha(alpha: Float) = apply { this.alpha = alpha }

    fun getAlpha() = alpha

    /** The stand-in draws nothing, so the drawing order is not kept. */
    fun zIndex(zIndex: Float) = this
}

/** A marker shown on a map: it keeps its position, icon and alpha. */
class Marker internal constructor(options: MarkerOptions, private val onRemove: (Marker) -> Unit) {
    private val position = options.getPosition()!!
    private var icon = options.getIcon()
    private var alpha = options.getAlpha()

    fun getPosition() = position

    fun getIcon() = icon

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
    }

    fun getAlpha() = alpha

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun remove() = onRemove(this)
}

/** Keeps the points of a line; width and colour are not drawn by the stand-in. */
class PolylineOptions {
    val points = ArrayList<LatLng>()

    fun width(width: Float) = this

    fun color(color: Int) = this

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
}

class Polyline internal constructor(val points: List<LatLng>)
