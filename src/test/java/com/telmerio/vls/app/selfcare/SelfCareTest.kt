/*
 * Robolectric tests that drive the self-care screens against the API built by the app module,
 * checking the subscription number shown and both unsubscribe outcomes. `open` builds the question
 * list, clicks one row and then builds the detail screen from the intent that click started.
 * `waitForText` polls the main looper until a view has text. `unsubscribeWith` sets the
 * subscription status on the backend before it opens the screen, because the screen reads that
 * status when it loads.
 */
package com.telmerio.vls.app.selfcare

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.di.AppModule
import com.telmerio.vls.app.selfcare.list.SelfCareListActivity
import com.telmerio.vls.app.selfcare.utils.SelfCareQuestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfCareTest {
    /**
     * A getter rather than a stored value, so every use builds a fresh AppModule and API.
     */
    private val api get() = AppModule().provideApi(RuntimeEnvironment.getApplication())

    private fun open(question: SelfCareQuestion): SelfCareListActivity {
        val list = Robolectric.buildActivity(SelfCareListActivity::class.java).setup().get()
        val questions = list.findViewById<ListView>(R.id.questionList)
        // The row position is the enum ordinal, so the list must show the questions in the order
        // they are declared in SelfCareQuestion.
        questions.performItemClick(null, question.ordinal, 0)
        // The detail screen is a SelfCareListActivity too, built from the intent the row click
        // recorded.
        return Robolectric.buildActivity(SelfCareListActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    private fun SelfCareListActivity.waitForText(id: Int): String {
        // Gives up after 100 rounds of 50 ms, about five seconds, and then fails naming the view's
        // resource entry.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Empty text counts as not yet loaded, and the return leaves the whole function from
            // inside the repeat block.
            findViewById<TextView>(id)?.text?.takeIf { it.isNotEmpty() }?.let { return it.toString() }
            Thread.sleep(50)
        }
        throw AssertionError("no text in ${resources.getResourceEntryName(id)}")
    }

    private fun unsubscribeWith(status: String): SelfCareListActivity {
        api.updateSubscriptionStatus("sub-1", VlsApi.SubscriptionStatusChange(status, null)).blockingAwait()
        return open(SelfCareQuestion.UNSUBSCRIBE_ACCOUNT).apply {
            // Runs pending main-thread work first, so the unsubscribe button is in place when it
            // is clicked.
            shadowOf(Looper.getMainLooper()).idle()
            findViewById<View>(R.id.unsubscribeButton).performClick()
            // The text it returns is dropped here, and each test reads it again through its own
            // call.
            waitForText(R.id.finalText)
        }
    }

    @Test
    fun changeSupportDetailShowsTheAccountSubscription() {
        assertEquals("K-0042", open(SelfCareQuestion.CHANGE_SUPPORT).waitForText(R.id.subscriptionNumber))
    }

    @Test
    fun unsubscribeEndsTheSubscription() {
        val activity = unsubscribeWith("ACTIVE")
        assertEquals(activity.getString(R.string.selfcare_unsubscribe_success), activity.waitForText(R.id.finalText))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.logoutButton).visibility)
        // On success the support link is hidden and the logout button is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.crcLink).visibility)
        // Reads the backend again to confirm the subscription itself changed, not only what the
        // screen shows.
        assertEquals("ENDED", api.getSubscription("sub-1").blockingGet().status)
    }

    @Test
    fun unsubscribeWithoutActiveSubscriptionFails() {
        val activity = unsubscribeWith("ENDED")
        assertEquals(activity.getString(R.string.selfcare_error_unsubscribe), activity.waitForText(R.id.finalText))
        // On failure the support link is the way forward, so it has to be on screen.
        assertTrue(activity.findViewById<View>(R.id.crcLink).isShown)
    }
}
