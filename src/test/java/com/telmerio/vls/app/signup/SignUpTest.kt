/*
 * Tests the email step of SignUpActivity with four addresses once the contract has loaded. Each
 * one runs in its own fresh screen. A malformed address puts an error on the input and leaves the
 * message empty. An unknown address moves on by finishing the screen. An address that already has
 * an account on this contract shows a message and stays. An address used on another contract
 * finishes the screen with a message naming that contract.
 */
package com.telmerio.vls.app.signup

import android.os.Looper
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.amiens.R
import com.telmerio.vls.testing.waitForContract
import com.telmerio.vls.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    /**
     * Constructing an Attempt submits at once: `init` types the address and clicks next on a newly
     * set up screen.
     */
    private class Attempt(email: String) {
        val screen: SignUpActivity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val input: InputText = screen.findViewById(R.id.emailInput)
        val message: String get() = screen.findViewById<TextView>(R.id.emailMessage).text.toString()

        init {
            input.text = email
            screen.findViewById<TextView>(R.id.nextButton).performClick()
        }
    }

    @Test
    fun emailStepContinuesOnlyForAnAddressWithNoAccountOnThisContract() {
        // The step's checks depend on the contract, so it has to be loaded before any attempt.
        waitForContract()
        val badFormat = Attempt("jane.doe@")
        assertNotNull(badFormat.input.editText.error)
        assertEquals("", badFormat.message)

        val unknown = Attempt("new.user@example.org")
        waitUntil { unknown.screen.isFinishing }

        val existing = Attempt("jane.doe@example.org")
        waitUntil { existing.message == existing.screen.getString(R.string.sign_up_email_already_user) }
        // Runs any finish the answer might still post, so the next line really shows that this
        // screen stays.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(existing.screen.isFinishing)

        val otherContract = Attempt("paul.martin@example.org")
        waitUntil { otherContract.screen.isFinishing }
        assertEquals(otherContract.screen.getString(R.string.sign_up_email_in_use, "lyon"), otherContract.message)
        // Checked last, so the malformed attempt has also had time to move on by mistake and has
        // not.
        assertFalse(badFormat.screen.isFinishing)
    }
}
