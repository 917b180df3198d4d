/*
 * Tests the trips list, its presenter's error path and the trip detail screen against the backend
 * the app module points to. `trips` holds the account's trips from the backend, keyed by id. The
 * tests open details with copies of those trips that change an id or a station so that one load
 * fails. `open` returns only once the presenter reports the trip loaded and the price is shown.
 * The map is read from the activity's private field to count markers and route points.
 */
package com.telmerio.vls.app.trips

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import base.AccountManager
import base.SchedulerProvider
import com.google.android.gms.maps.GoogleMap
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.di.AppModule
import com.telmerio.vls.app.faqs.FaqsActivity
import com.telmerio.vls.app.trips.details.TripActivity
import com.telmerio.vls.testing.waitUntil
import extensions.tripExtra
import extras.setTripItem
import formatting.PriceFormatter.DateFormatHelper.formatPrice
import io.reactivex.rxjava3.core.Single
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TripsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched once per test instance and keyed by id, so a test can pick trip 1, 2 or 3 directly.
     */
    private val trips by lazy {
        AppModule().provideApi(context).getTrips(AccountManager(context).accountId!!).blockingGet().associateBy { it.id }
    }

    /**
     * Runs before each test so that times show in UTC, for example 08H15, whatever the host time
     * zone is.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    private fun open(trip: Trip): TripActivity {
        val activity = Robolectric.buildActivity(TripActivity::class.java, Intent(context, TripActivity::class.java).setTripItem(trip))
            .setup().get()
        // Both conditions are needed: the trip can be loaded before the price has been written to
        // the screen.
        waitUntil { activity.presenter.isTripLoaded() && activity.text(R.id.tripPrice).isNotEmpty() }
        return activity
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun TripActivity.text(id: Int) = window.decorView.text(id)
    private fun TripActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Reads the private `map` field through reflection.
     */
    private fun TripActivity.map() = TripActivity::class.java.getDeclaredField("map").apply { isAccessible = true }.get(this) as GoogleMap
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun listShowsTheAccountTripsAndOpensOne() {
        val activity = Robolectric.buildActivity(TripsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tripsList)
        waitUntil { list.adapter!!.itemCount > 0 }
        // The account has three trips, and the second row holds trip 2.
        assertEquals(3, list.adapter!!.itemCount)
        list.click(1)
        val next = shadowOf(activity).nextStartedActivity
        // The click must start the trip details and pass the trip in the intent.
        assertEquals(TripActivity::class.java.name, next.component!!.className)
        assertEquals(2L, (next.tripExtra() as Trip).id)
    }

    @Test
    fun listLoadErrorIsShown() {
        var shown: Throwable? = null
        val error = IllegalStateException("down")
        val view = object : TripsView {
            override fun showLoading() {}
            override fun showTrips(trips: List<Trip>) {}
            override fun showError(error: Throwable) { shown = error }
        }
        val useCases = object : TripsUseCases {
            override fun getTrips() = TripsUseCases.GetTripsUseCase { Single.error(error) }
        }
        // The use case fails at once, and onViewReady starts the load whose error must reach
        // showError.
        TripsPresenter(view, useCases, AccountManager(context), SchedulerProvider()).onViewReady()
        waitUntil { shown != null }
        assertEquals(error, shown)
    }

    @Test
    fun detailsShowStationsTimesDiscountedPriceInfosAndRoute() {
        val activity = open(trips.getValue(1))
        assertEquals("Gare du Nord", activity.text(R.id.departureStationName))
        assertEquals("Cathédrale", activity.text(R.id.arrivalStationName))
        assertEquals("08H15", activity.text(R.id.departureTime))
        assertEquals("08H40", activity.text(R.id.arrivalTime))
        // Trip 1 shows a price of 1.0, while trip 2 below shows its full price of 2.0.
        assertEquals(formatPrice(1.0), activity.text(R.id.tripPrice))
        val infos = activity.findViewById<RecyclerView>(R.id.tripInfos)
        waitUntil { infos.childCount == 2 }
        assertEquals("25 min", infos.getChildAt(0).text(R.id.valueTextView))
        // The second info row holds the rewards, shown as +10.
        assertEquals("+10", infos.getChildAt(1).text(R.id.valueTextView))
        assertEquals(2, activity.map().markers.size)
        // Trip 1 has two markers, departure and arrival, and one route of three points.
        assertEquals(3, activity.map().polylines.single().points.size)

        infos.click(1)
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val rewards = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        // The rewards dialog must list the reward this trip earned and leave out the other one.
        assertTrue(rewards.contains("hill-top") && !rewards.contains("Sunday"))

        activity.findViewById<View>(R.id.tripHelpButton).performClick()
        // The help button opens the FAQs, which name both stations of the trip.
        val faqs = Robolectric.buildActivity(FaqsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(activity.getString(R.string.faqs_departure_station, "Gare du Nord"), faqs.window.decorView.text(R.id.faqsDepartureStation))
        assertEquals(activity.getString(R.string.faqs_arrival_station, "Cathédrale"), faqs.window.decorView.text(R.id.faqsArrivalStation))
    }

    @Test
    fun roundTripHasOneMarkerAndFullPrice() {
        val activity = open(trips.getValue(2))
        assertEquals(formatPrice(2.0), activity.text(R.id.tripPrice))
        waitUntil { activity.map().polylines.isNotEmpty() }
        // A round trip starts and ends at one station, so the map shows a single marker.
        assertEquals(1, activity.map().markers.size)

        // With id 99 the route does not load, so the camera only moves to the configured
        // zoom_location.
        val noRoute = open(trips.getValue(2).copy(id = 99))
        waitUntil { noRoute.map().markers.isNotEmpty() }
        assertEquals(context.resources.getInteger(R.integer.zoom_location).toFloat(), noRoute.map().cameraPosition.zoom)
    }

    @Test
    fun tripWithoutStationsShowsNoDetails() {
        val activity = open(trips.getValue(3))
        // Trip 3 has no stations, so the details and the map are both replaced by their fallback
        // views.
        assertTrue(activity.visible(R.id.noDetailsView) && !activity.visible(R.id.stationsContent))
        assertTrue(activity.visible(R.id.anonymousMapTV) && !activity.visible(R.id.tripMap))
    }

    @Test
    fun loadErrorsAreShown() {
        // Built without `open`, because an unknown arrival station means the price is never shown.
        val noStation = Robolectric.buildActivity(TripActivity::class.java,
            Intent(context, TripActivity::class.java).setTripItem(trips.getValue(1).copy(arrivalStationId = 99))).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The failed station load shows a dialog, hides the loading bar and leaves the price
        // empty.
        assertTrue(noStation.text(R.id.tripPrice).isEmpty() && !noStation.visible(R.id.loadingBar))

        val noRoute = open(trips.getValue(1).copy(id = 99))
        // When the route fails, the loading bar stays visible and no route is drawn.
        assertTrue(noRoute.visible(R.id.loadingBar) && noRoute.map().polylines.isEmpty())
    }

    @Test
    fun defectIsDeclared() {
        val activity = open(trips.getValue(1))
        activity.findViewById<View>(R.id.tripDefectButton).performClick()
        val defects = activity.findViewById<RecyclerView>(R.id.defectsRecyclerView)
        waitUntil { defects.childCount == 4 }
        // The second of the four defects is chosen, which the backend stores as defectId 2.
        defects.click(1)
        activity.findViewById<EditText>(R.id.defectCommentInput).setText("Squeaks")
        activity.findViewById<View>(R.id.bikeBlockingCheckBox).performClick()
        activity.findViewById<View>(R.id.submitButton).performClick()
        // The defect form is gone once the declaration has been submitted.
        waitUntil { activity.findViewById<View>(R.id.defectsRecyclerView) == null }
        // Asks the backend directly for the declarations made for trip 1.
        val declared = OkHttpClient().newCall(Request.Builder().url("http://localhost:3000/defectDeclarations?tripId=1").build())
            .execute().body!!.string()
        // Plain string checks, so they depend on the backend writing a space after each colon.
        assertTrue(declared, declared.contains("\"defectId\": 2") && declared.contains("Squeaks") && declared.contains("\"bikeBlocking\": true"))
    }
}
