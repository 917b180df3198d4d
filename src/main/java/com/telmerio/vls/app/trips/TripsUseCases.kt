/*
 * Provides the trips use case, which fetches trips from the API according to the request
 * parameters.
 */
package com.telmerio.vls.app.trips

import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import trips.TripsParams

interface TripsUseCases {
    fun getTrips(): GetTripsUseCase

    fun interface GetTripsUseCase {
        fun execute(params: TripsParams): Single<List<Trip>>
    }

    class Impl @Inject constructor(
        private val api: VlsApi,
        private val schedulers: SchedulerProvider
    ) : TripsUseCases {
        /**
         * A new use case is built on each call; it only sets subscribeOn io, so choosing where
         * results are observed is left to the caller.
         */
        override fun getTrips() = GetTripsUseCase { params ->
            when (params) {
                is TripsParams.ForAccount -> api.getTrips(params.accountId)
            }.subscribeOn(schedulers.io())
        }
    }
}
