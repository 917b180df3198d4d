package com.telmerio.vls.app.map.search

import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import base.BasePresenter

/**
 * SearchPresenter is the interface of a presenter for [SearchView]
 */
interface SearchPresenter : BasePresenter {

    /**
     * Method used for initialize the presenter
     */
    fun initialize()

    /**
     * Method used for searching
     */
    fun search(query: String, cancelPrevious: Boolean)

    /**
     * Method used for searching stations
     */
    fun searchStations(query: String, location: Location?, cancelPrevious: Boolean)

    /**
     * Method used for starting a new session
     */
    fun startSession()

    /**
     * Method used for selecting a google place
     * @param place selected place
     */
    fun selectGooglePlace(place: GooglePlace)
}
