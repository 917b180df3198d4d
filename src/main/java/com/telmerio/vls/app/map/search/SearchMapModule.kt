/*
 * Wires the search screen for Dagger: the activity is provided as its own SearchView,
 * SearchPresenterImpl is bound as SearchPresenter, and the six injected use cases are bundled into
 * one SearchUseCases object.
 */
package com.telmerio.vls.app.map.search

import dagger.Module
import dagger.Provides
import usecase.LoadFavoriteStations
import usecase.LoadGooglePlaceDetail
import usecase.LoadGooglePlaces
import usecase.LoadSearch
import usecase.LoadStations
import usecase.StartAutocompleteSession

@Module
class SearchMapModule {

    /**
     * Returns the same activity instance, so the presenter's view and the screen are one object.
     */
    @Provides
    fun provideView(activity: SearchMapActivity): SearchView {
        return activity
    }

    @Provides
    fun provideUseCases(
        loadSearch: LoadSearch,
        loadFavoriteStations: LoadFavoriteStations,
        loadStations: LoadStations,
        loadGooglePlaces: LoadGooglePlaces,
        loadGooglePlaceDetail: LoadGooglePlaceDetail,
        startAutocompleteSession: StartAutocompleteSession
    ): SearchUseCases {
        return SearchUseCasesImpl(loadSearch, loadFavoriteStations, loadStations, loadGooglePlaces, loadGooglePlaceDetail, startAutocompleteSession)
    }

    @Provides
    fun bindPresenter(impl: SearchPresenterImpl): SearchPresenter {
        return impl
    }

    /**
     * Private holder that stores each use case as a constructor property, so code outside this
     * module reaches it only through SearchUseCases.
     */
    private class SearchUseCasesImpl(
        override val loadSearch: LoadSearch,
        override val loadFavoriteStations: LoadFavoriteStations,
        override val loadStations: LoadStations,
        override val loadGooglePlaces: LoadGooglePlaces,
        override val loadGooglePlaceDetail: LoadGooglePlaceDetail,
        override val startAutocompleteSession: StartAutocompleteSession
    ) : SearchUseCases
}
