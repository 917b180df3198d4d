/*
 * Loads the signed-in account's trips and hands them to the view, and reacts to the owner's
 * lifecycle. onViewReady starts loadTrips, which shows loading when the request is subscribed,
 * observes results on the ui() scheduler, then calls showTrips or showError. Each subscription
 * goes into disposables.
 */
package com.telmerio.vls.app.trips

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.AccountManager
import base.SchedulerProvider
import extensions.addTo
import javax.inject.Inject
import disposables.DisposableContainer
import trips.TripsParams

/**
 * Trip presenter
 */
class TripsPresenter @Inject constructor(
    val view: TripsView,
    val useCases: TripsUseCases,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : TripsContract, LifecycleEventObserver {

    /**
     * Holds the subscriptions made by loadTrips; each call adds one more.
     */
    override val disposables = DisposableContainer()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ON_STOP is the only event acted on; every other event is ignored.
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {
            }
        }
    }

    override fun onViewReady() {
        loadTrips()
    }

    /**
     * Load the trips of the current user
     */
    fun loadTrips() {
        // With a null accountId nothing is requested, and the view gets no loading, trips or error
        // call.
        accountManager.accountId?.let { accountId ->
            useCases.getTrips()
                    .execute(TripsParams.ForAccount(accountId))
                    .observeOn(schedulers.ui())
                    .doOnSubscribe {
                        view.showLoading()
                    }
                    .subscribe({ trips ->
                        view.showTrips(trips)
                    }, {
                        view.showError(it)
                    })
                    .addTo(disposables)
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
