/*
 * Draws the map's station, park, shop and itinerary markers for the clustering library, building
 * each pin bitmap from an inflated layout whose look depends on the item type and on the current
 * Mode. Icons come from createIcon, which is reached from the library's render and update
 * callbacks and from updateMarker, so a Mode or item change only shows once one of those paths
 * runs again. Items group into clusters only while both clusterActive, kept in step with the zoom
 * by onCameraIdle, and isClusteringEnabled, set by the caller, are true. Render and update
 * callbacks catch and log exceptions instead of passing them on.
 */
package com.telmerio.vls.app.map.wrapper

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import behavior.AccountBehavior
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataPark
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.domain.model.itinerary.Itinerary
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.map.model.MapItem
import com.telmerio.vls.databinding.CustomMapPinBinding
import com.telmerio.vls.databinding.ItineraryMarkerBinding
import extensions.toBitmap
import renderer.MapRenderer
import timber.log.Timber

/**
 * clusterActive follows the zoom only when onCameraIdle is called, which needs this object to
 * receive the map's camera-idle events, or when a caller uses setClusterActive.
 */
class ClusterRenderer(
    private val mContext: Context,
    private val map: GoogleMap,
    private val clusterManager: ClusterManager<MapItem>,
    private val behavior: AccountBehavior
) : DefaultClusterRenderer<MapItem>(mContext, map, clusterManager),
    GoogleMap.OnCameraIdleListener, MapRenderer {

    /**
     * Picks which availability count a station pin shows; PLACES also switches park pins to a
     * blank icon with a visible white label.
     */
    enum class Mode {
        BIKES,
        MECHANICAL_BIKES,
        ELECTRICAL_REMOVABLE_BATTERY_BIKES,
        ELECTRICAL_BIKES,
        CARGOS,
        PLACES
    }

    /**
     * Read-only from outside; setMode is the only writer, and changing it does not redraw markers
     * already on the map.
     */
    var mode = Mode.BIKES
        private set

    /**
     * True while the last seen camera zoom was below the cluster limit; it starts false, so
     * nothing clusters until the first camera-idle event or setClusterActive call.
     */
    private var clusterActive = false
    private var isClusteringEnabled = true

    /**
     * Same icon and alpha rule as onBeforeClusterItemRendered and onClusterItemUpdated: itinerary
     * markers are slightly transparent, 0.9 when selected and 0.8 otherwise, and every other item
     * is fully opaque.
     */
    private fun applyIcon(item: MapItem, marker: Marker) {
        marker.setIcon(createIcon(item))
        marker.setAlpha(if (item is MapItem.ItineraryItem) {
            if (item.isSelected) 0.9f else 0.8f
        } else {
            1f
        })
    }

    /**
     * Each call inflates a fresh layout and renders it to a bitmap; no descriptor is cached, so
     * every shop marker refresh repeats the inflation.
     */
    private fun createShopPin(): BitmapDescriptor {
        val binding = CustomMapPinBinding.inflate(
            LayoutInflater.from(mContext)
        )
        binding.pinIcon.setImageResource(R.drawable.ic_pin_shop)
        binding.pinLabel.visibility = View.GONE

        return BitmapDescriptorFactory.fromBitmap(binding.root.toBitmap())
    }

    private fun createParkPin(park: OpenDataPark): BitmapDescriptor {
        val binding = CustomMapPinBinding.inflate(
            LayoutInflater.from(mContext)
        )
        when (mode) {
            Mode.PLACES -> {
                binding.pinIcon.setImageResource(if (park.isSecured) R.drawable.ic_pin_parking_securise_blank else R.drawable.ic_pin_parking_blank)
                binding.pinLabel.visibility = View.VISIBLE
                binding.pinLabel.setTextColor(Color.WHITE)
            }
            else -> {
                binding.pinIcon.setImageResource(if (park.isSecured) R.drawable.ic_pin_parking_securise else R.drawable.ic_pin_parking)
                binding.pinLabel.visibility = View.GONE
                binding.pinLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorOnPrimary))
            }
        }
        // The label always gets the bike count, or "--" when that count is null, but it is only
        // visible in PLACES mode.
        binding.pinLabel.text = park.availability.bikes?.toString() ?: "--"

        return BitmapDescriptorFactory.fromBitmap(binding.root.toBitmap())
    }

    private fun createStationPin(station: OpenDataStation): BitmapDescriptor {
        val binding = CustomMapPinBinding.inflate(
            LayoutInflater.from(mContext)
        )

        // Overflow marking needs both the contract setting and the station flag; a station with
        // overflow under a contract that disallows it gets the plain open icon.
        val hasOverflow = behavior.contract.settings.isOverflowAllowed && station.hasOverflow

        // Assign pin for connectivity problem and deactivated
        binding.pinIcon.setImageResource(
            when {
                // Branch order sets priority: a closed station shows the closed icon even when it
                // is also disconnected or overflowing.
                !station.isOpen -> R.drawable.ic_marker_closed
                !station.isConnected -> R.drawable.ic_marker_disconnected
                hasOverflow -> R.drawable.ic_marker_open_overflow
                else -> R.drawable.ic_marker_open
            }
        )

        // The when is used as a value and covers every Mode, so adding a Mode value will not
        // compile until a branch is added here.
        val value = when (mode) {
            Mode.BIKES -> station.status.availability.bikes
            Mode.MECHANICAL_BIKES -> station.status.availability.mechanicalBikes
            Mode.ELECTRICAL_REMOVABLE_BATTERY_BIKES -> station.status.availability.electricalRemovableBatteryBikes
            Mode.ELECTRICAL_BIKES -> station.status.availability.electricalBikes
            Mode.CARGOS -> station.status.availability.cargos
            Mode.PLACES -> station.status.availability.places
        }

        // Show the count on the pin only for open and connected stations
        binding.pinLabel.text = if (station.isOpen && station.isConnected) {
            value.toString()
        } else {
            // A null text clears the label, so closed or disconnected pins show no number even
            // when the chosen count is nonzero.
            null
        }

        return BitmapDescriptorFactory.fromBitmap(binding.root.toBitmap())
    }

    private fun createItineraryPin(item: MapItem.ItineraryItem): BitmapDescriptor {
        val binding = ItineraryMarkerBinding.inflate(
            LayoutInflater.from(mContext)
        )
        ViewCompat.setElevation(binding.typeLabel, mContext.resources.getDimension(R.dimen.toolbar_elevation))
        // Selected itinerary labels use the primary color and others white, and the view's
        // selected state is set to match.
        binding.typeLabel.fillColor = if (item.isSelected) {
            ContextCompat.getColor(mContext, R.color.colorPrimary)
        } else {
            Color.WHITE
        }
        binding.typeLabel.isSelected = item.isSelected
        binding.typeLabel.setText(
            when (item.itinerary.type) {
                Itinerary.Type.RECOMMENDED -> R.string.itinerary_type_recommended
                Itinerary.Type.BIS -> R.string.itinerary_type_bis
                Itinerary.Type.FASTER -> R.string.itinerary_type_faster
                Itinerary.Type.SAFER -> R.string.itinerary_type_safer
                Itinerary.Type.DIRECT -> R.string.itinerary_type_direct
                Itinerary.Type.RIDE -> R.string.itinerary_type_ride
                Itinerary.Type.VISIT -> R.string.itinerary_type_visit
            }
        )

        return BitmapDescriptorFactory.fromBitmap(binding.root.toBitmap())
    }

    /**
     * Every cluster gets the same color whatever its size, replacing the library's size-based
     * shading.
     */
    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(mContext, R.color.colorSecondary)
    }

    /**
     * Exceptions from the library's cluster update are logged and dropped, so one failing cluster
     * marker does not abort the render pass.
     */
    override fun onClusterUpdated(cluster: Cluster<MapItem>, marker: Marker) {
        try {
            super.onClusterUpdated(cluster, marker)
        } catch (e: Exception) {
            Timber.tag("onClusterUpdated").e("onClusterUpdated exception: ${e.message}")
        }
    }

    /**
     * Cluster size is ignored: any cluster, even of two items, is drawn as a cluster whenever both
     * flags are true, and never otherwise.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapItem>): Boolean {
        return isClusteringEnabled && clusterActive
    }

    /**
     * Runs before the marker is created; if building the icon throws, the error is only logged and
     * the marker is still created without these settings.
     */
    override fun onBeforeClusterItemRendered(item: MapItem, markerOptions: MarkerOptions) {
        try {
            markerOptions.icon(createIcon(item))
            // Same alpha rule as applyIcon.
            markerOptions.alpha(if (item is MapItem.ItineraryItem) {
                if (item.isSelected) 0.9f else 0.8f
            } else {
                1f
            })
        } catch (e: Exception) {
            Timber.tag("ClusterItemRendered").e("onBeforeClusterItemRendered exception: ${e.message}")
        }
    }

    /**
     * Should store callbacks to be executed once the marker has just been created and
     * need to execute something on it
     */
    private val pendingCallbacks = HashMap<MapItem, (Marker) -> Unit>()

    /**
     * Perform further UI initialisation of the newly clustered item
     */
    override fun onClusterItemRendered(item: MapItem, marker: Marker) {
        // The lock covers removal and invocation together, so a stored callback runs at most once,
        // for the first marker rendered for its item.
        synchronized(this.pendingCallbacks) {
            val callback = pendingCallbacks.remove(item)
            if (callback != null) {
                callback(marker)
            }
        }
    }

    /**
     * Returns null for any other MapItem subtype, and that null is passed straight to setIcon or
     * icon().
     */
    override fun createIcon(item: MapItem): BitmapDescriptor? {
        return when (item) {
            is MapItem.Station -> createStationPin(item.station)
            is MapItem.Park -> createParkPin(item.park)
            is MapItem.ItineraryItem -> createItineraryPin(item)
            is MapItem.ShopItem -> createShopPin()
            else -> null
        }
    }

    /**
     * Refreshes the icon and alpha of the marker currently shown for the item, if any
     */
    fun updateMarker(item: MapItem) {
        // getMarker only finds a marker drawn for this single item; when the item sits inside a
        // cluster or is not shown, nothing is updated.
        val marker = getMarker(item)
        if (marker != null) {
            applyIcon(item, marker)
        }
    }

    /**
     * Perform further UI customization of the item
     */
    override fun onClusterItemUpdated(item: MapItem, marker: Marker) {
        // super runs first, so the icon and alpha set below are the last ones applied to the
        // marker.
        super.onClusterItemUpdated(item, marker)
        try {
            marker.setIcon(createIcon(item))
            marker.setAlpha(if (item is MapItem.ItineraryItem) {
                if (item.isSelected) 0.9f else 0.8f
            } else {
                1f
            })
        } catch (e: Exception) {
            Timber.tag("ClusterItemRendered").e("onClusterItemUpdated exception: ${e.message}")
        }
    }

    /**
     * In use to track whether zoom is below or above cluster limit
     */
    override fun onCameraIdle() {
        val position = map.cameraPosition
        // Strictly below the limit counts as clustering zoom; at exactly the limit items show
        // individually.
        val clusterZoom = position.zoom < mContext.resources.getInteger(R.integer.zoom_cluster_max)
        // Markers are wiped only when the zoom crosses the limit with clustering enabled: settling
        // below the limit while clusterActive is false gives true != false, so both collections
        // clear and the next render rebuilds them; further moves on the same side leave them
        // alone.
        if (isClusteringEnabled && (clusterZoom != clusterActive)) {
            clusterManager.markerCollection.clear()
            clusterManager.clusterMarkerCollection.clear()
        }
        // Updated even while clustering is disabled, so re-enabling starts from the side of the
        // limit the camera is actually on.
        clusterActive = clusterZoom
    }

    fun setClusteringEnabled(enabled: Boolean) {
        isClusteringEnabled = enabled
    }

    /**
     * Overrides the zoom-derived flag only until the next onCameraIdle recomputes it.
     */
    fun setClusterActive(active: Boolean) {
        clusterActive = active
    }

    /**
     * Returns whether the value changed, e.g. BIKES then PLACES gives true and PLACES twice gives
     * false; it only stores the mode, so redrawing is left to the caller.
     */
    fun setMode(mode: Mode): Boolean {
        val changed = mode != this.mode

        this.mode = mode

        return changed
    }
}
