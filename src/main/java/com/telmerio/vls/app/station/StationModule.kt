/*
 * Dagger module that wires the station screen: StationActivity serves as the StationView,
 * StationPresenter as the contract, and the station is read from the activity's launch intent. The
 * seven use cases are gathered into one StationUseCasesImpl holder, so the presenter can take a
 * single dependency. None of these providers has a scope annotation, unlike the activity-scoped
 * bindings in StationBindingsModule. LoadData, LoadStation and Bookmark come from that module,
 * while BookBike, ReleaseBike and Authenticate are bound here.
 */
package com.telmerio.vls.app.station

import cc.AuthenticateUseCase
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import dagger.Module
import dagger.Provides
import ee.BookBikeUseCase
import ee.BookmarkUseCase
import ee.LoadDataUseCase
import ee.LoadStationUseCase
import ee.ReleaseBikeUseCase
import ti.openDataStation
import usecases.GetOfferUseCase

@Module
class StationModule {

    @Provides
    fun provideView(activity: StationActivity): StationView = activity

    @Provides
    fun provideUseCases(
        authenticate: AuthenticateUseCase,
        loadData: LoadDataUseCase,
        loadStation: LoadStationUseCase,
        bookmark: BookmarkUseCase,
        releaseBike: ReleaseBikeUseCase,
        bookBike: BookBikeUseCase,
        getOffer: GetOfferUseCase
    ): StationUseCases {
        // Arguments go in by name position, and the seventh, getOffer, fills the holder's offer
        // property.
        return StationUseCasesImpl(authenticate, loadData, loadStation, bookmark, releaseBike, bookBike, getOffer)
    }

    @Provides
    fun providePresenter(impl: StationPresenter): StationPresenterContract = impl

    @Provides
    fun provideOpenDataStation(activity: StationActivity): OpenDataStation =
        activity.intent.openDataStation as OpenDataStation

    @Provides
    fun provideBookBike(impl: BookBikeUseCase.Impl): BookBikeUseCase = impl

    @Provides
    fun provideReleaseBike(impl: ReleaseBikeUseCase.Impl): ReleaseBikeUseCase = impl

    @Provides
    fun provideAuthenticate(impl: AuthenticateUseCase.Impl): AuthenticateUseCase = impl

    class StationUseCasesImpl(
        override val authenticate: AuthenticateUseCase,
        override val loadData: LoadDataUseCase,
        override val loadStation: LoadStationUseCase,
        override val bookmark: BookmarkUseCase,
        override val releaseBike: ReleaseBikeUseCase,
        override val bookBike: BookBikeUseCase,
        override val offer: GetOfferUseCase
    ) : StationUseCases
}
