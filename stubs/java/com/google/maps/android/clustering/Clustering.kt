// Stand-in for android-maps-utils clustering (com.google.maps.android.clustering), which runs on the
// Google Maps of Play services: the items, clusters and marker collections that a renderer draws.
package com.google.maps.android.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.collections.MarkerManager

interface ClusterItem {
    fun getPosition(): LatLng
}

interface Cluster<T : ClusterItem> {
    fun getPosition(): LatLng

    fun getItems(): Collection<T>

    fun getSize(): Int
}

/** Holds the marker collections of the items and of the clusters drawn on [map]. */
class ClusterManager<T : ClusterItem>(context: Context, map: GoogleMap) {
    private val markerManager = MarkerManager(map)
    val markerCollection = markerManager.newCollection()
    val clusterMarkerCollection = markerManager.newCollection()

    fun interface OnClusterClickListener<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
    }
}
