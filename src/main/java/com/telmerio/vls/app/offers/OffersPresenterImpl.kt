/*
 * Fetches offers from VlsApi on the io scheduler and delivers them to OffersView on the ui
 * scheduler. Loading is shown when the request is subscribed, and the result or failure goes to
 * the matching view callback.
 */
package com.telmerio.vls.app.offers

import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.offers.Grouping
import disposables.DisposableContainer
import extensions.addTo
import javax.inject.Inject

class OffersPresenterImpl @Inject constructor(
    private val view: OffersView,
    private val api: VlsApi,
    private val schedulers: SchedulerProvider
) : OffersPresenter {

    override val disposables = DisposableContainer()

    override fun loadOffers(grouping: Grouping?) {
        // A null grouping sends a null id. Each call adds a new subscription to disposables and
        // leaves earlier ones running.
        api.getOffers(grouping?.id)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .subscribe(view::showOffers, view::showError)
            .addTo(disposables)
    }
}
