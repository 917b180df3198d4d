package com.telmerio.vls.app.trips.details

import usecase.GetTripRouteUseCase
import usecase.LoadDataUseCase
import usecase.LoadRewardConfigurationsUseCase

/**
 * Bundles trip data loading, reward configurations and route lookup so they can be provided as one
 * dependency.
 */
interface TripDetailsUseCases {

    /**
     * Returns the [LoadDataUseCase] implementation.
     */
    val loadData: LoadDataUseCase

    /**
     * Returns the [LoadRewardConfigurationsUseCase] implementation.
     */
    val loadRewardConfigurations: LoadRewardConfigurationsUseCase

    /**
     * Returns the [GetTripRouteUseCase] implementation.
     */
    val tripRoute: GetTripRouteUseCase
}
