package com.telmerio.vls.app.map.search

import usecase.LoadFavoriteStations
import usecase.LoadGooglePlaceDetail
import usecase.LoadGooglePlaces
import usecase.LoadSearch
import usecase.LoadStations
import usecase.StartAutocompleteSession

/**
 * SearchUseCases groups the use cases of the search screen
 */
interface SearchUseCases {
    /**
     * Use case for the search
     */
    val loadSearch: LoadSearch

    /**
     * Use case for loading favorite stations
     */
    val loadFavoriteStations: LoadFavoriteStations

    /**
     * Use case for loading stations
     */
    val loadStations: LoadStations
    /**
     * Use case for loading google places
     */
    val loadGooglePlaces: LoadGooglePlaces
    /**
     * Use case for loading google places details
     */
    val loadGooglePlaceDetail: LoadGooglePlaceDetail

    /**
     * Use case for starting autocomplete session
     */
    val startAutocompleteSession: StartAutocompleteSession
}
