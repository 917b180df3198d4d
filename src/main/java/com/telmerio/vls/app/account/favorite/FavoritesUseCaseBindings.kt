/*
 * Dagger bindings that map the two station use-case interfaces to their nested Impl classes, so
 * FavoritesModule.provideUseCases can receive them by interface.
 */
package com.telmerio.vls.app.account.favorite

import dagger.Module
import dagger.Provides
import stations.DeleteStationBookmarksUseCase
import stations.GetAllStationsUseCase

@Module
object FavoritesUseCaseBindings {

    @Provides
    fun bindGetAllStations(impl: GetAllStationsUseCase.GetAllStationsUseCaseImpl): GetAllStationsUseCase = impl

    @Provides
    fun bindDeleteStationBookmarks(
            impl: DeleteStationBookmarksUseCase.DeleteStationBookmarksUseCaseImpl
    ): DeleteStationBookmarksUseCase = impl
}
