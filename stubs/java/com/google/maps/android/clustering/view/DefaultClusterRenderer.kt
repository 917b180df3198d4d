// Stand-in for android-maps-utils' DefaultClusterRenderer (com.google.maps.android.clustering.view),
// which runs on the Google Maps of Play services: draws clusters or their items as markers, without
// animation, through the hooks a subclass overrides.
package com.google.maps.android.clustering.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import kotlin.math.min

open class DefaultClusterRenderer<T : ClusterItem>(
    context: Context,
    map: GoogleMap,
    private val clusterManager: ClusterManager<T>
) {
    private val itemMarkers = HashMap<T, Marker>()
    private val clusterMarkers = HashMap<Cluster<T>, Marker>()

    /**
     * Draws each cluster as one marker, or each of its items as a marker, as [shouldRenderAsCluster]
     * says. Markers still shown are updated, the others removed; markers of a cleared collection are
     * drawn anew.
     */
    open fun onClustersChanged(clusters: Set<Cluster<T>>) {
        val itemCollection = clusterManager.markerCollection
        val clusterCollection = clusterManager.clusterMarkerCollection
        itemMarkers.values.retainAll(itemCollection.markers.toSet())
        clusterMarkers.values.retainAll(clusterCollection.markers.toSet())
        val shownItems = HashSet<T>()
        val shownClusters = HashSet<Cluster<T>>()
        for (cluster in clusters) {
            if (shouldRenderAsCluster(cluster)) {
                shownClusters.add(cluster)
                val marker = clusterMarkers.getOrPut(cluster) { clusterCollection.addMarker(MarkerOptions().position(cluster.getPosition())) }
                onClusterUpdated(cluster, marker)
            } else for (item in cluster.getItems()) {
                shownItems.add(item)
                val marker = itemMarkers[item]
                if (marker != null) {
                    onClusterItemUpdated(item, marker)
                } else {
                    val options = MarkerOptions().position(item.getPosition())
                    onBeforeClusterItemRendered(item, options)
                    val added = itemCollection.addMarker(options)
                    itemMarkers[item] = added
                    onClusterItemRendered(item, added)
                }
            }
        }
        // Every marker left in the maps is in its collection, so remove() takes it off the map.
        itemMarkers.entries.removeAll { (item, marker) -> item !in shownItems && itemCollection.remove(marker) }
        clusterMarkers.entries.removeAll { (cluster, marker) -> cluster !in shownClusters && clusterCollection.remove(marker) }
    }

    fun getMarker(clusterItem: T): Marker? = itemMarkers[clusterItem]

    protected open fun getColor(clusterSize: Int): Int =
        Color.HSVToColor(floatArrayOf(220f * (1 - min(clusterSize, 300) / 300f), 1f, .6f))

    protected open fun shouldRenderAsCluster(cluster: Cluster<T>) = cluster.getSize() >= 4

    protected open fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
    }

    protected open fun onClusterItemRendered(clusterItem: T, marker: Marker) {
    }

    protected open fun onClusterItemUpdated(item: T, marker: Marker) {
    }

    /** Gives the cluster marker a square of [getColor] for the cluster's size. */
    protected open fun onClusterUpdated(cluster: Cluster<T>, marker: Marker) {
        val bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(getColor(cluster.getSize()))
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }
}
