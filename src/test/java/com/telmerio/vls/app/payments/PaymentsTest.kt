/*
 * Robolectric tests of the payment screens against a backend at localhost:3000: the transaction
 * detail with its status, sales, offer and menu, the download of a payment proof into the public
 * Downloads folder, and the regularization of a rejected payment. Transactions are built locally
 * with fixed ids, the contract is loaded before each test, and backend state is read back over
 * OkHttp. Regularization tests fill the account's personal fields by a PATCH first and blank them
 * again afterwards.
 */
package com.telmerio.vls.app.payments

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.domain.model.invoices.Status
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.payments.regularize.RegularizeActivity
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity
import com.telmerio.vls.testing.waitForContract
import com.telmerio.vls.testing.waitUntil
import extensions.putTransactionExtra
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {

    /**
     * Only ids and statuses are set locally; the sales and offers the screens show are loaded by
     * id, since the local objects hold no sales.
     */
    private val rejected = transaction("5d1c9a3e-8b7f-4e2a-9f10-3a6b2c4d8e01", Status.REJECTED)
    private val paid = transaction("7a2e4c6b-1d3f-4b5a-8c9e-0f1a2b3c4d02", Status.PAID)
    private val alreadyRegularized = transaction("9c8b7a6d-5e4f-4a3b-2c1d-0e9f8a7b6c03", Status.REJECTED)

    /**
     * Runs before each test, so the contract is loaded before any screen starts.
     */
    @Before
    fun startApp() = waitForContract()

    @Test
    fun detailShowsStatusAndSalesAndOffersRegularizeOnlyForARejectedPayment() {
        val screen = open(TransactionDetailActivity::class.java, rejected)
        // One sale is listed for the rejected transaction although the local object has none.
        waitUntil { screen.findViewById<RecyclerView>(R.id.salesList).adapter!!.itemCount == 1 }
        assertEquals("Rejected", screen.findViewById<TextView>(R.id.statusText).text.toString())
        waitUntil { screen.findViewById<TextView>(R.id.offerText).text.contains("K-0042") }
        // The menu is built only after the offer text has loaded, so item visibility reflects the
        // loaded transaction.
        val menu = redrawnMenu(screen)
        // A rejected payment offers regularization and no proof download; a paid one the reverse.
        assertTrue(menu.findItem(R.id.payment_regularize).isVisible)
        assertFalse(menu.findItem(R.id.proof_payment_download).isVisible)

        val paidScreen = open(TransactionDetailActivity::class.java, paid)
        waitUntil { paidScreen.findViewById<TextView>(R.id.offerText).text.isNotEmpty() }
        val paidMenu = redrawnMenu(paidScreen)
        assertFalse(paidMenu.findItem(R.id.payment_regularize).isVisible)
        assertTrue(paidMenu.findItem(R.id.proof_payment_download).isVisible)
    }

    @Test
    fun proofDownloadWritesTheFile() {
        val screen = open(TransactionDetailActivity::class.java, paid)
        // The paid transaction lists two sales; the download is requested only once they are
        // shown.
        waitUntil { screen.findViewById<RecyclerView>(R.id.salesList).adapter!!.itemCount == 2 }
        shadowOf(screen).clickMenuItem(R.id.proof_payment_download)
        // The file carries the same proof-<id>.txt name that GetTransactionProofUseCase builds.
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "proof-${paid.id}.txt"
        )
        waitUntil { file.isFile }
        // The written file holds the proof body, which for this transaction mentions "Day pass".
        assertTrue(file.readText().contains("Day pass"))
    }

    @Test
    fun regularizeMarksTheStepAndSendsTheCase() = withCompleteAccount {
        val screen = regularize(rejected)
        waitUntil { screen.findViewById<View>(R.id.regularizedText).visibility == View.VISIBLE }
        // The quotes around SETTLE_PAYMENT keep a SETTLE_PAYMENT_KO case from satisfying this
        // check.
        waitUntil { "\"SETTLE_PAYMENT\"" in backend("selfCareCases") }
        // The backend's regularizations must hold the rejected transaction's id.
        assertTrue(rejected.id.toString() in backend("regularizations"))
    }

    @Test
    fun aFailedRegularizationShowsTheErrorAndSettlesKo() = withCompleteAccount {
        val screen = regularize(alreadyRegularized)
        // On failure an error dialog shows, the regularized text stays GONE and a
        // SETTLE_PAYMENT_KO case is recorded.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.regularizedText).visibility)
        waitUntil { "SETTLE_PAYMENT_KO" in backend("selfCareCases") }
    }

    /** Completes the signed-in account for the payment step, and leaves it as it was after. */
    private fun <T> withCompleteAccount(block: () -> T): T {
        // Sets sex, both names and birthday; the finally block nulls the same four fields whether
        // or not block throws.
        val complete = """{"sex":"FEMALE","firstName":"Jane","lastName":"Doe","birthday":"1990-05-01T00:00:00Z"}"""
        patchAccount(complete)
        try {
            return block()
        } finally {
            // The four fields end up null whatever they held before the test.
            patchAccount("""{"sex":null,"firstName":null,"lastName":null,"birthday":null}""")
        }
    }

    /** The options menu that the screen builds for the transaction it shows. */
    private fun redrawnMenu(screen: Activity): Menu = RoboMenu(screen).also { screen.onCreateOptionsMenu(it) }

    /**
     * Waits for the payment step, ticks the settle box, then presses regularize; the caller checks
     * the outcome.
     */
    private fun regularize(transaction: Transaction): RegularizeActivity {
        val screen = open(RegularizeActivity::class.java, transaction)
        waitUntil { screen.findViewById<View>(R.id.paymentStep).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.settleCheckBox).performClick()
        screen.findViewById<View>(R.id.regularizeButton).performClick()
        return screen
    }

    private fun <A : Activity> open(screen: Class<A>, transaction: Transaction): A {
        // The transaction travels in the intent through putTransactionExtra.
        val intent = Intent(RuntimeEnvironment.getApplication(), screen).putTransactionExtra(transaction)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun patchAccount(json: String) {
        // Always patches this one account at localhost:3000, not the base URL from resources;
        // close releases the response, and its status is not checked.
        val request = Request.Builder().url("http://localhost:3000/accounts/1b0e5f7e-3c2a-4a53-9c55-2f8f4f3e9a01")
            .patch(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
    }

    /**
     * GETs a backend path and returns its body; use closes the response, and body!! fails on a
     * response without a body.
     */
    private fun backend(path: String): String =
        OkHttpClient().newCall(Request.Builder().url("http://localhost:3000/$path").build()).execute()
            .use { it.body!!.string() }

    /**
     * Both dates are the current time and the last three arguments are null.
     */
    private fun transaction(id: String, status: Status) =
        Transaction(UUID.fromString(id), emptyList(), Date(), Date(), status, null, null, null)
}
