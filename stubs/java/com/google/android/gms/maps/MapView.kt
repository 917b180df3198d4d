// Stand-in for Google Maps' MapView (play-services-maps), which needs Google Play services: an empty
// view whose map draws nothing and records what is put on it.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val map = GoogleMap()

    /** The stand-in map keeps no state to restore. */
    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
