/*
 * Drives SearchMapActivity: a query typed in the action bar's search field fills the results list
 * with stations and places, and tapping a result finishes the screen with RESULT_OK and the picked
 * item as a serializable extra. Both tests go through pick and check the listed names and the
 * object returned.
 */
package com.telmerio.vls.app.map.search

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlaceDetails
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.amiens.R
import com.telmerio.vls.testing.waitForContract
import com.telmerio.vls.testing.waitUntil
import adapter.SearchResultsAdapter
import extras.EXTRA_SEARCH_RESULT
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchMapActivityTest {

    /** Types [query] in a new search screen and picks the result at [position] once [count] are shown. */
    private fun pick(query: String, count: Int, position: Int): Pair<List<String>, Any?> {
        waitForContract()
        val activity = Robolectric.buildActivity(SearchMapActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = list.adapter as SearchResultsAdapter
        activity.supportActionBar!!.customView.findViewById<InputText>(R.id.searchInputText).text = query
        // Results arrive asynchronously; the wait lasts until exactly count items are listed.
        waitUntil { adapter.itemCount == count }
        // Names are read in adapter order; any item that is neither an OpenDataStation nor a
        // GooglePlace fails the cast.
        val names = List(count) { adapter.getItem(it).let { item -> (item as? OpenDataStation)?.name ?: (item as GooglePlace).name } }
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row; clicking it
        // is what ends the screen.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Returns the listed names with the extra the screen set on its result intent.
        return names to shadowOf(activity).resultIntent.getSerializableExtra(EXTRA_SEARCH_RESULT)
    }

    @Test
    fun stationsThenPlacesAreFoundAndThePickedStationIsReturned() {
        val (names, result) = pick("gare", 3, 1)
        assertEquals(listOf("Gare du Nord", "Gare Saint-Roch", "Gare d'Amiens"), names)
        // Position 1, the second result, is a station and comes back with id 5.
        assertEquals(5L, (result as OpenDataStation).id)
    }

    @Test
    fun aPickedPlaceIsReturnedWithItsPosition() {
        val (names, result) = pick("notre", 1, 0)
        assertEquals(listOf("Cathédrale Notre-Dame"), names)
        // A picked place comes back as GooglePlaceDetails carrying a location, not as the listed
        // GooglePlace; latitude is compared within 1e-9.
        assertEquals(49.8947, (result as GooglePlaceDetails).location.latitude, 1e-9)
    }
}
