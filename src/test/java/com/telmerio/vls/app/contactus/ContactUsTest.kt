/*
 * Two tests of the contact screen. One runs ContactUsActivity on the loaded contract, follows its
 * shop entry into ShopActivity and then to a maps itinerary. The other builds
 * ContactUsPresenterImpl by hand with an AccountBehavior into which no contract is loaded,
 * collects the view calls through recorder, and checks that only an error is shown and no shop is
 * loaded.
 */
package com.telmerio.vls.app.contactus

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.SchedulerProvider
import behavior.AccountBehavior
import com.telmerio.cyclocity.vls.core.domain.contracts.exception.ContractException
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.di.AppModule
import com.telmerio.vls.app.shop.detail.ShopActivity
import com.telmerio.vls.app.station.recorder
import com.telmerio.vls.testing.waitForContract
import com.telmerio.vls.testing.waitUntil
import contactus.ContactUsPresenterImpl
import contactus.ContactUsUseCasesImpl
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopdomain.LoadCrcShopUseCase

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun contactShowsTheContractAndItsShopWhoseDetailOpensAnItinerary() {
        waitForContract()
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        // The screen fills in asynchronously; the test waits for the shop text before reading any
        // field.
        waitUntil { contact.text(R.id.shopText).isNotEmpty() }
        assertEquals("Amiens", contact.text(R.id.titleText))
        assertEquals("2 rue de la Gare, 80000 Amiens\nMon-Fri 9:00-18:00", contact.text(R.id.infoText))
        assertEquals("+33 3 22 00 00 00", contact.text(R.id.phoneText))
        assertEquals("contact@example.org", contact.text(R.id.emailText))

        contact.findViewById<View>(R.id.shopText).performClick()
        // Clicking the shop only records the intent, so ShopActivity is built from it here.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(contact).nextStartedActivity).setup().get()
        assertEquals("Amiens customer centre", shop.text(R.id.nameText))
        assertEquals("2 rue de la Gare 80000 - Amiens France", shop.text(R.id.addressText))
        assertEquals("Passes, badges and battery exchange.", shop.text(R.id.descriptionText))
        // For this shop the battery section shows and the vld section stays hidden.
        assertTrue(shop.findViewById<View>(R.id.batteryLayout).isShown && !shop.findViewById<View>(R.id.vldLayout).isShown)
        // Two rows of business hours are expected.
        assertEquals(2, shop.findViewById<RecyclerView>(R.id.businessHoursList).adapter!!.itemCount)

        shadowOf(shop).clickMenuItem(R.id.action_itinerary)
        // The itinerary opens a maps URL whose saddr is the start and daddr the destination, each
        // as latitude,longitude.
        assertEquals("http://maps.google.com/maps?saddr=49.8941,2.2958&daddr=49.8906,2.3093",
            shadowOf(shop).nextStartedActivity.dataString)
    }

    @Test
    fun contractNotLoadedIsShownAndNoShopLoads() {
        val calls = mutableListOf<Pair<String, Any?>>()
        // A shop loader that throws when called, so the test fails if the presenter tries to load
        // a shop without a contract.
        val noLoad = object : LoadCrcShopUseCase {
            override fun execute(): Single<Shop> = throw AssertionError("no shop load without a contract")
        }
        // A fresh AccountBehavior built with the app's api but separate from the application's
        // instance; no contract is loaded into it here.
        val unloaded = AccountBehavior(context, AppModule().provideApi(context))
        // onStart is called directly, with no activity; the assertions read each entry of calls as
        // a view method name with its argument.
        ContactUsPresenterImpl(recorder(calls), ContactUsUseCasesImpl(noLoad), unloaded, SchedulerProvider()).onStart()
        // Exactly one view call is expected: displayError, carrying
        // ContractException.NotInitialized.
        assertEquals("displayError", calls.single().first)
        assertTrue(calls.single().second is ContractException.NotInitialized)
    }
}
