/*
 * loadTrip replaces the injected trip item with the fully loaded one and hands it to loadRoute,
 * which either shows the trip at once or first fetches the route. The loading indicator shown at
 * the start is hidden on every outcome, either in showTrip or in the load error branch.
 * onHelpClick passes the current item, which is the loaded one once loadTrip has succeeded.
 */
package com.telmerio.vls.app.trips.details

import base.SchedulerProvider
import behavior.AccountBehavior
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import disposables.DisposableContainer
import extensions.addTo
import javax.inject.Inject

/**
 * Loads the trip's stations, then its route when both stations are known, and shows the trip.
 */
class TripDetailsPresenterImpl @Inject constructor(
    private val view: TripDetailsView,
    private var tripItem: TripItem,
    private val useCases: TripDetailsUseCases,
    private val behavior: AccountBehavior,
    private val schedulers: SchedulerProvider
) : TripDetailsPresenter {

    override val disposables = DisposableContainer()

    /**
     * Set as soon as the data load succeeds, even while the route is still pending.
     */
    private var tripLoaded = false

    override fun isTripLoaded(): Boolean = tripLoaded

    override fun loadTrip() {
        showLoading()
        useCases.loadData.execute(tripItem.trip)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ item ->
                tripItem = item
                tripLoaded = true
                loadRoute(item)
            }, { error ->
                hideLoading()
                view.showError(error)
            })
            .addTo(disposables)
    }

    /**
     * The view keeps the route for its map, which draws it when ready: so the route goes to the
     * view before the trip.
     */
    private fun loadRoute(item: TripItem) {
        // With a missing station no route is requested and loading ends right away.
        if (item.departureStation == null || item.arrivalStation == null) return showTrip(item)
        useCases.tripRoute.execute(item.trip)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ route ->
                view.showRoute(route)
                showTrip(item)
            }, { error ->
                showTrip(item)
                view.showRouteError(error)
            })
            .addTo(disposables)
    }

    private fun showTrip(item: TripItem) {
        hideLoading()
        view.showTrip(item)
    }

    /**
     * Read from the account contract's settings on each call.
     */
    override fun isAnonymousMapEnabled(): Boolean = behavior.contract.settings.isAnonymousMapEnabled

    override fun onHelpClick() {
        view.showTripDetails(tripItem)
    }

    override fun loadRewardConfigurations() {
        useCases.loadRewardConfigurations.execute()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(view::showRewardConfigurations, view::showError)
            .addTo(disposables)
    }

    override fun showLoading() = view.showLoading()

    override fun hideLoading() = view.hideLoading()
}
