/*
 * Dagger module for the favorites screen: binds the presenter and view interfaces to their
 * implementations and bundles the two station use cases into one FavoritesUseCases object for the
 * presenter.
 */
package com.telmerio.vls.app.account.favorite

import dagger.Module
import dagger.Provides
import stations.DeleteStationBookmarksUseCase
import stations.GetAllStationsUseCase

@Module
class FavoritesModule {

    @Provides
    fun providePresenter(impl: FavoritesPresenterImpl): FavoritesPresenter = impl

    @Provides
    fun provideUseCases(
        getAllStations: GetAllStationsUseCase,
        deleteStationBookmarks: DeleteStationBookmarksUseCase
    ): FavoritesUseCases = FavoritesUseCasesImpl(getAllStations, deleteStationBookmarks)

    /**
     * Stores the two use cases exactly as given and adds no behaviour of its own.
     */
    class FavoritesUseCasesImpl(
        override val allStationsUseCase: GetAllStationsUseCase,
        override val deleteBookmarksUseCase: DeleteStationBookmarksUseCase
    ) : FavoritesUseCases

    @Provides
    fun provideView(activity: FavoritesStationsActivity): FavoritesView = activity
}
