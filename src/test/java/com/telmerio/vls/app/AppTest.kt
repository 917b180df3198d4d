/*
 * Robolectric tests of the app shell: launching HomeActivity from the package's launch intent,
 * going from its offers entry to OffersActivity, and what VLSDialog reports to its result
 * listener. Both tests build the home screen through the home helper; the first waits for the
 * contract before doing so.
 */
package com.telmerio.vls.app

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.home.HomeActivity
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.testing.waitForContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Builds HomeActivity with the intent the package manager gives for launching this app, so the
     * screen starts as from the launcher; the !! throws, failing the test, when no launch intent
     * exists.
     */
    private fun home(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
    }

    @Test
    fun startsOnHomeWithTheContractAndOpensAScreenFromAnEntry() {
        waitForContract()
        assertEquals("amiens", VlsApplication.instance.accountBehavior.contractId())
        val home = home()
        // The click only records the started intent on the shadow activity; the target screen is
        // then built by hand from that intent.
        home.findViewById<android.view.View>(R.id.nav_offers).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(OffersActivity::class.java.name, opened.component!!.className)
        val offers = Robolectric.buildActivity(OffersActivity::class.java, opened).setup().get()
        assertTrue(offers.findViewById<android.view.View>(R.id.container).isShown)
    }

    @Test
    fun dialogReportsThePressedButtonWithTheDoNotAskExtraAndCloseOtherwise() {
        val results = mutableListOf<Pair<VLSDialog.Action, Intent?>>()
        val home = home()
        VLSDialog.Builder(home).setOkButton(R.string.ok).setCancelButton(R.string.cancel).setDoNotAskAgain(true)
            .setResultListener { action, intent -> results += action to intent }.show()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.doNotAskAgainCheckBox).performClick()
        dialog.findViewById<android.view.View>(R.id.ok).performClick()
        // Idling the main looper runs anything the dialog posted there before the results are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VLSDialog.Action.OK, results.single().first)
        assertTrue(results.single().second!!.getBooleanExtra("DO_NOT_ASK_KEY", false))

        // A second dialog without the do-not-ask option is cancelled rather than pressed, and must
        // report CLOSE with a null intent.
        VLSDialog.Builder(home).setOkButton(R.string.ok).setResultListener { action, intent -> results += action to intent }
            .show().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VLSDialog.Action.CLOSE, results.last().first)
        assertNull(results.last().second)
    }
}
