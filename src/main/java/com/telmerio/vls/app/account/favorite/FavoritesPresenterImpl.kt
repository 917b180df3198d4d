/*
 * Loads the bookmarked stations for the account held by AccountManager and deletes bookmarks,
 * driving FavoritesView from RxJava streams. Each call builds a request from the account UUID,
 * runs the use case on the io scheduler and delivers results on the ui scheduler. Every
 * subscription goes into disposables. On ON_STOP the presenter calls dispose(), and it ignores
 * every other lifecycle event.
 */
package com.telmerio.vls.app.account.favorite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.AccountManager
import base.SchedulerProvider
import disposables.DisposableContainer
import extensions.addTo
import stations.DeleteStationBookmarksUseCase
import stations.GetAllStationsUseCase
import java.util.UUID
import javax.inject.Inject

class FavoritesPresenterImpl @Inject constructor(
        val view: FavoritesView,
        val useCases: FavoritesUseCases,
        private val accountManager: AccountManager,
        private val schedulers: SchedulerProvider
) : FavoritesPresenter, LifecycleEventObserver {

    override val disposables = DisposableContainer()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> dispose()
            else -> {}
        }
    }

    override fun loadFavorites() {
        fetchFavorites()
    }

    private fun fetchFavorites() {
        // The cast throws if accountId is null or not a UUID, before showLoading is ever reached.
        val uuid = accountManager.accountId as UUID
        val request = GetAllStationsUseCase.GetAllStationsRequest(uuid)
        useCases.allStationsUseCase
                .execute(request)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .subscribe(view::showStations, view::onLoadError)
                .addTo(disposables)
    }

    override fun deleteStationBookmark(stationId: Long, position: Int) {
        val uuid = accountManager.accountId as UUID
        val request = DeleteStationBookmarksUseCase.DeleteStationBookmarksRequest(uuid, stationId)
        // On success onDeleteFinished runs first, then onStationDeleted with the same position. On
        // error only onDeleteError runs, so onDeleteFinished is not called.
        useCases.deleteBookmarksUseCase
                .execute(request)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { view.showDeleteProgress() }
                .doOnComplete { view.onDeleteFinished() }
                .subscribe({ view.onStationDeleted(position) }, view::onDeleteError)
                .addTo(disposables)
    }
}
