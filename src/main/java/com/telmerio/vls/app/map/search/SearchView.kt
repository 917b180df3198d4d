package com.telmerio.vls.app.map.search

import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlaceDetails
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import base.BaseView

/**
 * SearchView is the View of search behavior
 */
interface SearchView : BaseView<SearchPresenter> {

    /**
     * Method called for initialization
     */
    fun setupSearchInput()

    /**
     * Method called when the favorite station are loaded
     * @param favoriteStations favorite station list
     */
    fun showFavoriteStations(favoriteStations: List<Long>)

    /**
     * Method called for showing google places
     * @param googlePlaceList google places to show
     */
    fun showGooglePlaces(refresh: Boolean, googlePlaceList: List<GooglePlace>)

    /**
     * Method called for showing search result
     * @param searchResult search results
     */
    fun showSearchResults(query: String, refresh: Boolean, searchResult: List<OpenDataStation>)

    /**
     * Method called for showing an error
     */
    fun showError(e: Throwable)

    /**
     * Method called for showing an error of google places
     */
    fun showGooglePlacesError(e: Throwable)

    /**
     * Method called for hiding the keyboard
     */
    fun dismissKeyboard()

    /**
     * Method called for clearing the view
     */
    fun clearResults()

    /**
     * Get the current query
     * @return the query
     */
    fun getQuery(): String

    /**
     * Method called for hiding the loading
     */
    fun hideLoading()

    /**
     * Method called for showing the loading
     */
    fun showLoading()

    /**
     * Method called for returning a google places result to the map
     * @param detail places placesDetails
     */
    fun returnPlaceDetail(detail: GooglePlaceDetails)
}
