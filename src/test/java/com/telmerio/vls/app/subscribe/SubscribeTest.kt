/*
 * Tests the park step of SubscribeActivity: loading parks from the backend, filtering them with
 * the e-bike opt-in, and passing the step. It checks that the step stays when there is no park to
 * choose. When it passes, the screen finishes and returns the chosen package. The adapter's parks
 * are kept aside so that they can be restored after an empty list has been shown through the
 * fragment.
 */
package com.telmerio.vls.app.subscribe

import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.domain.model.offers.OfferPackage
import com.telmerio.cyclocity.vls.domain.model.park.Park
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.subscribe.step.park.ParkStepFragment
import com.telmerio.vls.testing.waitUntil
import db.hasSelection
import formatting.PriceFormatter
import ii.ParkAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    @Test
    fun parkStepLoadsFiltersAndPassesOnlyWithAParkSelected() {
        val screen = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        val spinner = screen.findViewById<Spinner>(R.id.parkSpinner)
        // Kept so that its park list can be put back later.
        val adapter = spinner.adapter as ParkAdapter
        fun shown() = (0 until spinner.count).map { (spinner.getItemAtPosition(it) as Park).name }
        // The backend offers three parks.
        waitUntil { spinner.count == 3 }
        // The opt-in label includes the e-bike price of 2.5, formatted the same way the app
        // formats it.
        assertEquals(
            screen.getString(R.string.subscribe_step_2_park_optin_ebike, PriceFormatter.DateFormatHelper.formatPrice(2.5)),
            screen.findViewById<TextView>(R.id.optinLabel).text.toString()
        )

        screen.findViewById<CompoundButton>(R.id.optinSwitch).isChecked = true
        // With the opt-in on, only the one park that matches remains.
        assertEquals(listOf("Gare du Nord"), shown())

        // No park to choose: the step stays.
        val parks = adapter.parks
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.parkStepFragment) as ParkStepFragment
        // Clearing the parks leaves the spinner with nothing selected.
        fragment.showParks(emptyList())
        screen.findViewById<View>(R.id.nextButton).performClick()
        // Without a park, next shows a dialog titled with the first step's title instead of moving
        // on.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title)?.text == screen.getString(R.string.subscribe_step_1_title) }
        assertTrue(screen.findViewById<View>(R.id.parkStep).isShown)
        assertFalse(screen.isFinishing)

        // The last step passes: the stepping ends, answering the package.
        fragment.showParks(parks)
        // Next passes only once the spinner has a selection, so the restored list must be bound
        // first.
        waitUntil { spinner.hasSelection() }
        screen.findViewById<View>(R.id.nextButton).performClick()
        waitUntil { screen.isFinishing }
        // The result carries the selected park together with the opt-in value.
        val answer = shadowOf(screen).resultIntent.getSerializableExtra(SubscribeActivity.EXTRA_OFFER_PACKAGE)
        assertEquals(OfferPackage(Park(1, "Gare du Nord", true), true), answer)
    }
}
