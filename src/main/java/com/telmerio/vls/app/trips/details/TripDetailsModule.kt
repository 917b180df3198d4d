package com.telmerio.vls.app.trips.details

import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import com.telmerio.cyclocity.vls.domain.trips.details.usecase.impl.LoadDataUseCaseImpl
import dagger.Module
import dagger.Provides
import extensions.tripExtra
import usecase.GetTripRouteUseCase
import usecase.LoadDataUseCase
import usecase.LoadRewardConfigurationsUseCase
import usecaseimpl.GetTripRouteUseCaseImpl
import usecaseimpl.LoadRewardConfigurationsUseCaseImpl

/**
 * Collection of [TripActivity] dependencies.
 */
@Module
class TripDetailsModule {

    /**
     * Exposes the implementation only through the TripDetailsPresenter interface.
     */
    @Provides
    fun providePresenter(presenter: TripDetailsPresenterImpl): TripDetailsPresenter = presenter

    /**
     * The activity itself serves as the view.
     */
    @Provides
    fun provideView(activity: TripActivity): TripDetailsView = activity

    /**
     * The trip is read from the launching intent's extra and the cast fails if it is not a Trip;
     * the other three fields start as null.
     */
    @Provides
    fun provideTripItem(activity: TripActivity): TripItem =
            TripItem(activity.intent.tripExtra() as Trip, null, null, null)

    /**
     * Returns a new instance of [TripDetailsUseCases] that holds the available [TripDetailsModule] use cases.
     *
     * @param loadData    The real [LoadDataUseCase] implementation.
     * @param loadRewardConfigurations The real [LoadRewardConfigurationsUseCase] implementation.
     * @param getTripRoute The real [GetTripRouteUseCase] implementation.
     * @return a new instance of [TripDetailsUseCases]
     */
    @Provides
    fun provideUseCases(loadData: LoadDataUseCase, loadRewardConfigurations: LoadRewardConfigurationsUseCase, getTripRoute: GetTripRouteUseCase): TripDetailsUseCases =
            UseCases(loadData, loadRewardConfigurations, getTripRoute)

    @Provides
    fun provideLoadData(impl: LoadDataUseCaseImpl): LoadDataUseCase = impl

    @Provides
    fun provideLoadRewardConfigurations(impl: LoadRewardConfigurationsUseCaseImpl): LoadRewardConfigurationsUseCase = impl

    @Provides
    fun provideGetTripRoute(impl: GetTripRouteUseCaseImpl): GetTripRouteUseCase = impl

    /**
     * The internal constructor keeps instances from being built outside this Kotlin module, so
     * they come from provideUseCases.
     */
    class UseCases internal constructor(
        override val loadData: LoadDataUseCase,
        override val loadRewardConfigurations: LoadRewardConfigurationsUseCase,
        override val tripRoute: GetTripRouteUseCase
    ) : TripDetailsUseCases

}
