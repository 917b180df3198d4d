// Stand-in for android-maps-utils' MarkerManager (com.google.maps.android.collections), which runs on
// the Google Maps of Play services: groups of markers of one map that can be cleared together.
package com.google.maps.android.collections

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class MarkerManager(private val map: GoogleMap) {
    fun newCollection() = Collection()

    inner class Collection {
        private val shown = ArrayList<Marker>()

        val markers: List<Marker>
            get() = shown

        fun addMarker(options: MarkerOptions) = map.addMarker(options).also { shown.add(it) }

        fun remove(marker: Marker) = shown.remove(marker).also { if (it) marker.remove() }

        fun clear() {
            shown.forEach { it.remove() }
            shown.clear()
        }
    }
}
