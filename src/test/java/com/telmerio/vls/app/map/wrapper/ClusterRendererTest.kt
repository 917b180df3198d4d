/*
 * Checks ClusterRenderer's pin bitmaps and its clustering rules under native graphics, so that
 * icons can be compared pixel by pixel. Expected pins are drawn by inflating the pin layout with a
 * given icon and label; station builds MapItem.Station values with availability counts 1 to 6. The
 * clustering test moves the camera, reports it idle, offers one cluster of two stations and counts
 * the markers on the map.
 */
package com.telmerio.vls.app.map.wrapper

import android.graphics.Bitmap
import android.view.LayoutInflater
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.VlsApplication
import com.telmerio.vls.app.map.model.MapItem
import com.telmerio.vls.databinding.CustomMapPinBinding
import com.telmerio.vls.testing.waitForContract
import extensions.toBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClusterRendererTest {
    private val app get() = VlsApplication.instance
    /**
     * One map per test instance, shared by the ClusterManager and the renderer; the clustering
     * test counts its markers.
     */
    private val map = GoogleMap()

    private fun renderer(): ClusterRenderer {
        waitForContract()
        return ClusterRenderer(app, map, ClusterManager(app, map), app.accountBehavior)
    }

    /**
     * Latitude grows by id/1000, so station 1 sits at 49.891 and station 2 at 49.892; the
     * availability values are 1 to 6 in order.
     */
    private fun station(id: Long, open: Boolean = true, connected: Boolean = true, overflow: Boolean = false) = MapItem.Station(
        OpenDataStation(id, id.toInt(), "S$id", Location(49.89 + id / 1000.0, 2.3), open, connected, overflow,
            OpenDataStation.Status(OpenDataStation.Availability(1, 2, 3, 4, 5, 6)))
    )

    /**
     * Builds the expected bitmap from the pin layout with the given icon and label, for comparison
     * with sameAs.
     */
    private fun pin(icon: Int, label: String?): Bitmap = CustomMapPinBinding.inflate(LayoutInflater.from(app)).run {
        pinIcon.setImageResource(icon)
        pinLabel.text = label
        root.toBitmap()
    }

    private fun ClusterRenderer.icon(item: MapItem) = createIcon(item)!!.bitmap

    @Test
    fun stationPinShowsItsStateAndTheCountOfTheMode() {
        val renderer = renderer()
        // Closed and disconnected pins carry no label, while overflow and open pins show a count.
        assertTrue(renderer.icon(station(1, open = false)).sameAs(pin(R.drawable.ic_marker_closed, null)))
        assertTrue(renderer.icon(station(2, connected = false)).sameAs(pin(R.drawable.ic_marker_disconnected, null)))
        assertTrue(renderer.icon(station(3, overflow = true)).sameAs(pin(R.drawable.ic_marker_open_overflow, "1")))
        // Each mode, in declaration order, must label the open pin with index + 1, the matching
        // value of Availability(1, 2, 3, 4, 5, 6): the first mode shows 1, the third 3.
        ClusterRenderer.Mode.values().forEachIndexed { index, mode ->
            renderer.setMode(mode)
            assertTrue(mode.name, renderer.icon(station(4)).sameAs(pin(R.drawable.ic_marker_open, "${index + 1}")))
        }
        // The last mode is still set after the loop, so the open pin must no longer show 1; this
        // checks that setMode stays in effect.
        assertFalse(renderer.icon(station(4)).sameAs(pin(R.drawable.ic_marker_open, "1")))
    }

    @Test
    fun stationsClusterOnlyBelowTheZoomLimitAndWhileEnabled() {
        val renderer = renderer()
        val items = listOf(station(1), station(2))
        val cluster = object : Cluster<MapItem> {
            override fun getPosition() = items[0].getPosition()
            override fun getItems() = items
            override fun getSize() = items.size
        }
        // onCameraIdle comes after moveCamera so the renderer sees the new zoom before the cluster
        // is offered.
        fun render(zoom: Float): Int {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(49.89, 2.3), zoom))
            renderer.onCameraIdle()
            renderer.onClustersChanged(setOf(cluster))
            return map.markers.size
        }
        // At 13.5 and 10 the two stations show as one cluster marker, at 14 as two, so the limit
        // lies above 13.5 and at most 14; counts do not add up across calls, so each render
        // replaces the earlier markers.
        assertEquals(1, render(13.5f))
        assertEquals(2, render(14f))
        assertEquals(1, render(10f))
        renderer.setClusteringEnabled(false)
        // With clustering off, the same cluster is drawn as its two stations even at zoom 10.
        assertEquals(2, render(10f))
    }
}
