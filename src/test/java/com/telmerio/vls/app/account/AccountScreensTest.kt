/*
 * Robolectric tests that drive the change mail, reset password, delete account and complete
 * account screens against a live backend at R.string.api_base_url, then check its records over
 * plain HTTP. Input reaches the InputText widgets either by setting text and clicking a button or
 * by firing the DONE editor action. waitUntil polls until an asynchronous screen reaches a step or
 * shows a dialog with a given title. Links are routed through RedirectionActivity first. The tests
 * change backend data; the deletion is undone from a snapshot of /db.
 */
package com.telmerio.vls.app.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import base.AccountManager
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.account.changeMail.ChangeMailActivity
import com.telmerio.vls.app.account.complete.CompleteAccountActivity
import com.telmerio.vls.app.account.delete.DeleteAccountActivity
import com.telmerio.vls.app.account.reset.ResetPasswordActivity
import com.telmerio.vls.app.di.AppModule
import com.telmerio.vls.app.home.HomeActivity
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.app.redirect.RedirectionActivity
import com.telmerio.vls.testing.waitForContract
import com.telmerio.vls.testing.waitUntil
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Read once per test instance from AccountManager; the !! fails any test that uses it when no
     * account id is stored.
     */
    private val accountId by lazy { AccountManager(context).accountId!! }

    /**
     * GETs the path relative to api_base_url and returns the body; for a missing record
     * HttpURLConnection throws FileNotFoundException, which the delete test relies on.
     */
    private fun backend(path: String) = URL(context.getString(R.string.api_base_url) + path).readText()

    private fun Activity.input(id: Int) = findViewById<InputText>(id)
    /**
     * Sets the text, then fires IME_ACTION_DONE on the inner edit text, so the screen reacts as to
     * the keyboard's done key instead of a button.
     */
    private fun Activity.enter(id: Int, value: String) {
        input(id).text = value
        input(id).editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.shows(id: Int) = findViewById<View>(id).isShown
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Polls until the latest dialog's title view shows the given string resource; no dialog or no
     * title view keeps it waiting.
     */
    private fun waitForDialog(title: Int) =
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title)?.text == context.getString(title) }

    /**
     * Starts RedirectionActivity with an ACTION_VIEW intent for the link; it must finish at once,
     * and the intent it started is returned to build the target screen.
     */
    private fun openLink(link: String): Intent {
        val redirection = Robolectric.buildActivity(RedirectionActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()
        assertTrue(redirection.isFinishing)
        return shadowOf(redirection).nextStartedActivity
    }

    @Test
    fun changeMailSendsOnlyAValidAddressAndShowsIt() {
        val screen = Robolectric.buildActivity(ChangeMailActivity::class.java).setup().get()
        // "jane.doe@" has no domain, so the invalid-mail dialog must show and the address must
        // never reach the backend.
        screen.input(R.id.emailInput).text = "jane.doe@"
        screen.click(R.id.validateButton)
        waitForDialog(R.string.mail_invalid_title)
        // Surrounding spaces are dropped: the confirmed address is shown without them.
        screen.input(R.id.emailInput).text = " new.jane@example.org "
        screen.click(R.id.validateButton)
        waitUntil { screen.shows(R.id.changeMailVerifyStep) }
        // The progress bar inside the email input must be hidden again once the request has ended.
        assertEquals(View.GONE, screen.input(R.id.emailInput).children.filterIsInstance<ProgressBar>().single().visibility)
        assertEquals("new.jane@example.org", screen.text(R.id.textValidatedEmail))
        val sent = backend("mailChanges")
        // The recorded change carries the signed-in account id and redirected false, as this
        // screen was opened directly; the first, invalid address is absent.
        assertTrue(sent.contains("\"userId\": \"$accountId\"") && sent.contains("\"redirected\": false"))
        assertFalse(sent.contains("jane.doe@\""))

        // Opened through a change-mail link, the same request is recorded with redirected true,
        // found by the address typed rather than the one in the link.
        val fromLink = Robolectric.buildActivity(ChangeMailActivity::class.java, openLink("vlsamiens://change-mail?email=a@b.fr")).setup().get()
        fromLink.input(R.id.emailInput).text = "linked.jane@example.org"
        fromLink.click(R.id.validateButton)
        waitUntil { backend("mailChanges?email=linked.jane@example.org").contains("\"redirected\": true") }
    }

    @Test
    fun resetPasswordMailsALinkWhoseScreenChangesThePassword() {
        val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        // The invalid address is sent through the DONE action here, not the next button.
        screen.enter(R.id.emailInput, "jane.doe")
        waitForDialog(R.string.mail_invalid_title)
        screen.input(R.id.emailInput).text = "jane.doe@example.org"
        screen.click(R.id.nextButton)
        waitUntil { screen.shows(R.id.resetPasswordVerifyStep) }
        assertEquals("jane.doe@example.org", screen.text(R.id.emailText))
        assertTrue(backend("passwordResets?email=jane.doe@example.org").contains("jane.doe@example.org"))

        // A reset-password link opens the screen straight on its change step.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, openLink("vlsamiens://reset-password?email=jane.doe@example.org")).setup().get()
        waitUntil { reset.shows(R.id.resetPasswordChangeStep) }
        // "short" is refused with the password dialog; only the second password is expected to
        // reach the backend.
        reset.enter(R.id.passwordInput, "short")
        waitForDialog(R.string.password_invalid_title)
        reset.enter(R.id.passwordInput, "a new password")
        waitForDialog(R.string.reset_password_success_title)
        // The account record is expected to hold the new password as it was typed.
        assertTrue(backend("accounts/$accountId").contains("\"password\": \"a new password\""))
        // Confirming the success dialog closes the screen and starts HomeActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitUntil { reset.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(reset).nextStartedActivity.component!!.className)
    }

    @Test
    fun deleteAccountNeedsTheAccountEmailThenDeletesItAndGoesHome() {
        // Both reads come before any change: the account record proves a wrong address deletes
        // nothing, the /db snapshot restores the data afterwards.
        val saved = backend("accounts/$accountId")
        val snapshot = backend("db")
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        screen.input(R.id.emailInput).text = "jane.doe@"
        screen.click(R.id.validateButton)
        waitForDialog(R.string.mail_invalid_title)
        // A well-formed address of another account brings the error dialog and leaves the record
        // as it was.
        screen.input(R.id.emailInput).text = "someone.else@example.org"
        screen.click(R.id.validateButton)
        waitForDialog(R.string.error_title)
        assertEquals(saved, backend("accounts/$accountId"))
        // The deletion and its checks run inside try so that the backend is restored even when an
        // assertion fails.
        try {
            screen.input(R.id.emailInput).text = "jane.doe@example.org"
            screen.click(R.id.validateButton)
            waitUntil { screen.isFinishing }
            assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            // Once deleted, GET on the account returns 404, which readText raises as
            // FileNotFoundException.
            assertThrows(FileNotFoundException::class.java) { backend("accounts/$accountId") }
        } finally {
            restore(snapshot)
        }
    }

    /** Posts back each record of [snapshot] (the backend's /db) that the deletion took with the account. */
    private fun restore(snapshot: String) {
        // Compares each collection of the snapshot with the current /db by record id; entries that
        // are not arrays are skipped.
        val before = JSONObject(snapshot)
        val now = JSONObject(backend("db"))
        for (name in before.keys()) {
            val records = before.optJSONArray(name) ?: continue
            // Ids still present now. For example, if the snapshot's accounts held ids 1 and 2 and
            // now only 2 is left, record 1 is POSTed to api_base_url + "accounts".
            val left = now.getJSONArray(name).let { list -> (0 until list.length()).map { list.getJSONObject(it).opt("id") } }
            for (record in (0 until records.length()).map { records.getJSONObject(it) }.filter { it.opt("id") !in left }) {
                (URL(context.getString(R.string.api_base_url) + name).openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { it.write(record.toString().toByteArray()) }
                    // Reading responseCode sends the request and waits for the answer; the code
                    // itself is not checked.
                    responseCode
                }
            }
        }
    }

    @Test
    fun completeAccountTakesValidValuesSavesTheAccountAndEndsOnOffers() {
        // The steps shown depend on the loaded contract, so it must be ready before the screen
        // starts.
        waitForContract()
        val screen = Robolectric.buildActivity(CompleteAccountActivity::class.java).setup().get()
        waitUntil { screen.shows(R.id.completeAccountCivilityStep) }
        screen.click(R.id.civilityMs)
        waitUntil { screen.shows(R.id.completeAccountFirstNameStep) }
        // Validating with an empty first name must bring the first-name dialog.
        screen.click(R.id.validateButtonStep2)
        waitForDialog(R.string.firstname_invalid_title)
        screen.input(R.id.firstNameInput).text = "Jane"
        screen.click(R.id.validateButtonStep2)
        waitUntil { screen.shows(R.id.completeAccountLastNameStep) }
        screen.enter(R.id.lastNameInput, "Doe")
        waitUntil { screen.shows(R.id.completeAccountBirthdayStep) }
        // The birthday step addresses the user by the first name followed by a comma.
        assertEquals("Jane,", screen.text(R.id.birthdayTextView))
        screen.click(R.id.validateButtonStep4)
        // The contract names no personal identifier: its step is skipped.
        waitUntil { screen.shows(R.id.completeAccountPhoneNumberStep) }
        // The account is saved by the time the phone step shows; the backend is polled for the
        // last name, then the account is read back through the app's own api.
        waitUntil { backend("accounts/$accountId").contains("\"lastName\": \"Doe\"") }
        // blockingGet waits for the single account from the api that AppModule provides.
        val account = AppModule().provideApi(context).getAccount(accountId).blockingGet()
        assertEquals(Account.Sex.FEMALE to "Jane", account.sex to account.firstName)
        assertTrue(account.isValid)
        // Validating the phone step leads to the done step, whose button starts OffersActivity.
        screen.click(R.id.validateButtonStep5)
        waitUntil { screen.shows(R.id.completeAccountDoneStep) }
        screen.click(R.id.doneButton)
        assertEquals(OffersActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
