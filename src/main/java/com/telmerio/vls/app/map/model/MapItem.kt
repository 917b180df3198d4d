package com.telmerio.vls.app.map.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.clustering.ClusterItem
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataPark
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.domain.model.itinerary.Itinerary
import com.telmerio.cyclocity.vls.domain.model.shops.Shop

/**
 * An item shown on the map. Items are equal when they show the same data.
 */
sealed class MapItem : ClusterItem {

    data class Station(val station: OpenDataStation) : MapItem() {
        override fun getPosition() = station.position.toLatLng()
    }

    data class Park(val park: OpenDataPark) : MapItem() {
        override fun getPosition() = park.position.toLatLng()
    }

    /** Only a shop with a location is shown on the map. */
    data class ShopItem(val shop: Shop) : MapItem() {
        override fun getPosition() = shop.location!!.toLatLng()
    }

    /**
     * An itinerary drawn as [polylines], marked at its middle point.
     */
    data class ItineraryItem(
        val itinerary: Itinerary,
        val polylines: List<Polyline>,
        val isSelected: Boolean
    ) : MapItem() {
        override fun getPosition() = itinerary.points[itinerary.points.size / 2].toLatLng()
    }

    data class MyLocation(val latLng: LatLng) : MapItem() {
        override fun getPosition() = latLng
    }
}

private fun Location.toLatLng() = LatLng(latitude, longitude)
