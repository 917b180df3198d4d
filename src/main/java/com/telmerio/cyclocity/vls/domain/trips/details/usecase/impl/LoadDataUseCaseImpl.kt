/*
 * Builds a trip's details by loading its departure station, arrival station and offer in parallel.
 * Each of these is loaded only when the trip has its id. The three results are zipped into one
 * TripItem.
 */
package com.telmerio.cyclocity.vls.domain.trips.details.usecase.impl

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject
import usecase.LoadDataUseCase

/**
 * Loads the trip's departure and arrival stations and its offer; each one the trip does not name
 * stays null.
 */
class LoadDataUseCaseImpl @Inject constructor(private val api: VlsApi) : LoadDataUseCase {

    /**
     * zip waits for all three sources, and one failed call fails the whole result. E.g.
     * departureStationId 5, arrivalStationId null and offerId "A" load station 5 and offer A, and
     * leave the arrival null.
     */
    override fun execute(trip: Trip): Single<TripItem> = Single.zip(
        orNone(trip.departureStationId) { api.getStation(it) },
        orNone(trip.arrivalStationId) { api.getStation(it) },
        orNone(trip.offerId) { api.getOffer(it) },
        Function3 { departure: List<OpenDataStation>, arrival: List<OpenDataStation>, offer: List<Offer> ->
            TripItem(trip, departure.firstOrNull(), arrival.firstOrNull(), offer.firstOrNull())
        }
    )

    /**
     * A Single cannot carry null, so an absent id becomes an empty list and a loaded value a
     * one-item list; firstOrNull then yields null or the value. T is bound to Any because Single
     * values must be non-null.
     */
    private fun <I, T : Any> orNone(id: I?, load: (I) -> Single<T>): Single<List<T>> =
        id?.let { load(it).map { value -> listOf(value) } } ?: Single.just(emptyList())
}
