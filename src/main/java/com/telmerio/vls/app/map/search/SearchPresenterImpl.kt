/*
 * Runs every load on the io scheduler and hands results to the view on the ui scheduler. Station
 * and place searches go into searches, which a cancelling search, a blank query and onStop clear.
 * Favourites and place details go into disposables, which this class never clears itself. A place
 * session id is kept from startSession until a place detail succeeds, so the place queries and
 * that detail share one session.
 */
package com.telmerio.vls.app.map.search

import base.AccountManager
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import disposables.DisposableContainer
import extensions.addTo
import usecase.LoadGooglePlaces
import javax.inject.Inject

/**
 * Searches the stations, then the places, of a query. Results of a query that is no longer the
 * one typed are dropped; a search that cancels the previous ones ends those still running.
 */
class SearchPresenterImpl @Inject constructor(
    private val view: SearchView,
    private val useCases: SearchUseCases,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : SearchPresenter {

    override val disposables = DisposableContainer()

    /** The station and place searches still running. */
    private val searches = DisposableContainer()

    /** The place search session, ended by the choice of a place. */
    private var session: String? = null

    override fun initialize() {
        view.setupSearchInput()
        // Without an account id, no favourites load, but the search input is still set up.
        val accountId = accountManager.accountId ?: return
        useCases.loadFavoriteStations.execute(accountId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(view::showFavoriteStations, view::showError)
            .addTo(disposables)
    }

    override fun search(query: String, cancelPrevious: Boolean) {
        // A blank query also ends running searches, so late results cannot refill the list cleared
        // below.
        if (cancelPrevious || query.isBlank()) searches.clear()
        if (query.isBlank()) {
            view.clearResults()
            return
        }
        // The match runs against all loaded stations inside map, on the io thread. The filter
        // after observeOn compares with the text on screen on the ui thread, so a result for "par"
        // is dropped once the input reads "pari".
        useCases.loadStations.execute()
            .map { stations -> useCases.loadSearch.execute(query, stations) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .filter { query == view.getQuery() }
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ view.showSearchResults(query, cancelPrevious, it) }, view::showError)
            .addTo(searches)
    }

    override fun searchStations(query: String, location: Location?, cancelPrevious: Boolean) {
        // Uses the current session, which is null until startSession runs, and the same
        // stale-query filter as search.
        useCases.loadGooglePlaces.execute(LoadGooglePlaces.Params(query, location, session))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .filter { query == view.getQuery() }
            .subscribe({ view.showGooglePlaces(cancelPrevious, it) }, view::showGooglePlacesError)
            .addTo(searches)
    }

    override fun startSession() {
        session = useCases.startAutocompleteSession.execute()
    }

    override fun selectGooglePlace(place: GooglePlace) {
        view.dismissKeyboard()
        // The session is cleared only on success, so after a failure later calls still use the
        // same session.
        useCases.loadGooglePlaceDetail.execute(place.id, session)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .doOnSuccess { session = null }
            .subscribe(view::returnPlaceDetail, view::showError)
            .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()
        // Running searches end when the screen stops, so no result reaches a stopped view;
        // favourites and place details keep running.
        searches.clear()
    }
}
