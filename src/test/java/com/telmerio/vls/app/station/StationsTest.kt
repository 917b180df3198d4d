/*
 * Tests the favourites list, the station screen and the favourites presenter's error paths against
 * the backend the app module points to. The list and station tests change real bookmarks and book
 * a bike, and each restores what it removed before it ends. `recorder` builds a view through a
 * dynamic proxy that only writes down the calls, so the presenter test can check which view
 * callbacks a failing load and a failing delete produce. `waitUntil` carries each asynchronous
 * step.
 */
package com.telmerio.vls.app.station

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.AccountManager
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.account.favorite.FavoritesModule
import com.telmerio.vls.app.account.favorite.FavoritesPresenterImpl
import com.telmerio.vls.app.account.favorite.FavoritesStationsActivity
import com.telmerio.vls.app.di.AppModule
import com.telmerio.vls.testing.waitUntil
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stations.DeleteStationBookmarksUseCase
import stations.GetAllStationsUseCase
import stations.StationBookmark
import ti.openDataStation

/** A [T] that records each call as (method, first argument) and does nothing else. */
inline fun <reified T> recorder(calls: MutableList<Pair<String, Any?>>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name to args?.firstOrNull()
        // Each recorded call returns null, so the presenter gets nothing back from the view.
        null
    } as T

@RunWith(RobolectricTestRunner::class)
class StationsTest {
    /**
     * Read on each use from the Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val api by lazy { AppModule().provideApi(context) }
    /**
     * Requires a logged-in account, and the !! fails the test otherwise.
     */
    private val accountId by lazy { AccountManager(context).accountId!! }

    /**
     * The row must already be laid out and bound, and the !! fails if it is not.
     */
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun favoritesListTheAccountStationsOpenOneAndDeleteOne() {
        val activity = Robolectric.buildActivity(FavoritesStationsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.stationsList)
        // The account starts with two favourites, shown in this order.
        waitUntil { list.childCount == 2 }
        assertEquals("1 - Gare du Nord", list.getChildAt(0).text(R.id.nameText))
        assertEquals("12 - Hôtel de Ville", list.getChildAt(1).text(R.id.nameText))
        list.click(0)
        // Opening a favourite starts the station screen with that station's open data, here
        // station 1.
        assertEquals(1L, (shadowOf(activity).nextStartedActivity.openDataStation as OpenDataStation).id)

        // The second row is station 3, as the bookmark lookup and re-add below show.
        list.getChildAt(1).findViewById<View>(R.id.deleteButton).performClick()
        waitUntil { list.adapter!!.itemCount == 1 }
        // The removal must reach the backend, not only the list.
        assertTrue(api.getBookmarks(accountId, 3).blockingGet().isEmpty())
        // Adds the bookmark back so the account has both favourites again for the next run.
        api.addBookmark(StationBookmark(null, accountId, 3)).blockingAwait()
    }

    @Test
    fun stationShowsItsStateBooksReleasesAndBookmarks() {
        // The station screen reads its station from the intent, so the station is fetched first
        // and put there.
        val intent = Intent(context, StationActivity::class.java).also { it.openDataStation = api.getStation(1).blockingGet() }
        val activity = Robolectric.buildActivity(StationActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val bikes = activity.findViewById<RecyclerView>(R.id.bikesList)
        // Waits for both the bike list and the offer, which load separately.
        waitUntil { bikes.childCount == 2 && root.text(R.id.offerText) == "Offer: Annual pass" }
        assertEquals("1 - Gare du Nord", root.text(R.id.nameText))
        assertEquals("6 bikes, 9 free docks", root.text(R.id.availabilityText))

        // Clicking a free bike books it, and a booked bike shows the release button.
        bikes.click(0)
        waitUntil { root.text(R.id.stateText) == "Booked" }
        assertTrue(activity.findViewById<View>(R.id.releaseButton).isShown)
        // Clicking the booked bike again only opens a dialog, which is dismissed before releasing.
        bikes.click(0)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<View>(R.id.releaseButton).performClick()
        waitUntil { root.text(R.id.stateText) == "Released" }

        // The menu as the screen builds it now: it tells when the removal has come back.
        fun bookmarkTitle() = PopupMenu(activity, root).menu.also(activity::onCreateOptionsMenu)
            .findItem(R.id.action_bookmark).title.toString()
        // Station 1 starts as a favourite, so the first click removes it and the second adds it
        // back.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark)
        waitUntil { bookmarkTitle() == "Add to favourites" }
        assertTrue(api.getBookmarks(accountId, 1).blockingGet().isEmpty())
        shadowOf(activity).clickMenuItem(R.id.action_bookmark)
        waitUntil { api.getBookmarks(accountId, 1).blockingGet().isNotEmpty() }
    }

    @Test
    fun favoritesLoadAndDeleteFailuresAreShown() {
        val calls = mutableListOf<Pair<String, Any?>>()
        val error = IllegalStateException("down")
        // Both use cases fail with the same error, so only the error callbacks can follow.
        val useCases = FavoritesModule.FavoritesUseCasesImpl(
            object : GetAllStationsUseCase {
                override fun execute(request: GetAllStationsUseCase.GetAllStationsRequest) = Single.error<List<OpenDataStation>>(error)
            },
            object : DeleteStationBookmarksUseCase {
                override fun execute(request: DeleteStationBookmarksUseCase.DeleteStationBookmarksRequest) = Completable.error(error)
            })
        // The view is the recorder, so every callback the presenter makes ends up in `calls`.
        val presenter = FavoritesPresenterImpl(recorder(calls), useCases, AccountManager(context), SchedulerProvider())
        presenter.loadFavorites()
        presenter.deleteStationBookmark(3, 1)
        // Four callbacks: a progress call and an error call for each operation.
        waitUntil { calls.size == 4 }
        // The load and the delete run concurrently, so their calls are compared as a set, without
        // order.
        assertEquals(setOf("showLoading" to null, "onLoadError" to error, "showDeleteProgress" to null, "onDeleteError" to error), calls.toSet())
    }
}
