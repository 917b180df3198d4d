/*
 * Presenter that holds the injected view and shop and passes the shop to the view on start or on
 * an itinerary click. It listens to lifecycle events and runs onDestroy when the owner is
 * destroyed.
 */
package com.telmerio.vls.app.shop.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.app.EventCallbackProvider
import disposables.DisposableContainer
import javax.inject.Inject

class ShopPresenterImpl @Inject constructor(
    val view: ShopView, val shop: Shop
) : ShopPresenter, EventCallbackProvider {

    override val disposables: DisposableContainer = DisposableContainer()

    /**
     * LinkedHashMap keeps keyed containers in insertion order.
     */
    override val keyedDisposables: MutableMap<Any, DisposableContainer> = LinkedHashMap()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The inherited handling runs first, then the destroy step.
        super<EventCallbackProvider>.onStateChanged(source, event)
        if (event == Lifecycle.Event.ON_DESTROY) onDestroy()
    }

    override fun start() {
        presentShop()
    }

    override fun onItineraryClicked() {
        view.openItinerary(shop)
    }

    fun presentShop() {
        view.showShop(shop)
    }
}
