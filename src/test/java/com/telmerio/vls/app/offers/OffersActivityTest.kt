/*
 * Opens OffersActivity with and without a grouping extra and compares title and list size. Without
 * a grouping the list holds as many offers as the api returns for getOffers(null); with the passes
 * grouping it holds two.
 */
package com.telmerio.vls.app.offers

import android.content.Intent
import android.view.View
import com.telmerio.cyclocity.vls.core.domain.model.offers.Grouping
import com.telmerio.vls.app.di.AppModule
import com.telmerio.vls.testing.waitUntil
import extensions.GroupingExtras
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OffersActivityTest {

    private fun open(intent: Intent): Pair<OffersActivity, Int> {
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        // The fragment is looked up by its class name as tag; a GONE loading bar means the list is
        // filled before itemCount is read.
        val fragment = activity.supportFragmentManager.findFragmentByTag(OffersFragment::class.java.name) as OffersFragment
        waitUntil { fragment.binding.loadingBar.visibility == View.GONE }
        return activity to fragment.binding.offersList.adapter!!.itemCount
    }

    @Test
    fun showsTheOffersOfTheGroupingInTheIntentElseAll() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OffersActivity::class.java)
        val (all, allCount) = open(intent)
        assertEquals("Offers", all.title)
        assertEquals(AppModule().provideApi(RuntimeEnvironment.getApplication()).getOffers(null).blockingGet().size, allCount)

        // Intent(intent) copies the first intent, so the grouping extra is added only to the
        // second.
        val (grouped, groupedCount) = open(GroupingExtras.putGrouping(Intent(intent), Grouping("passes", "Passes")))
        assertEquals("Passes", grouped.title)
        assertEquals(2, groupedCount)
    }
}
