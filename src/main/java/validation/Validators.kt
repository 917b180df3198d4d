/*
 * Checks user input against fixed rules: regex matches for emails and names and a date window for
 * birthdays, and reads the contract's default location from the application singleton.
 */
package validation

import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.vls.app.VlsApplication
import java.util.Calendar

object Validators {
    private val email = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    /**
     * A name starts with a letter, then holds only letters, spaces, apostrophes and hyphens;
     * isValidName trims first, so " Jane " passes and null fails.
     */
    private val name = Regex("^[\\p{L}][\\p{L} '-]*$")

    fun isValidEmail(email: String): Boolean = this.email.matches(email)

    fun isValidName(name: String?): Boolean = name != null && this.name.matches(name.trim())

    /** A birthday lies in the past, at most 120 years back. */
    fun isValidBirthday(date: Calendar): Boolean {
        val now = Calendar.getInstance()
        val oldest = (now.clone() as Calendar).apply { add(Calendar.YEAR, -120) }
        return date.before(now) && date.after(oldest)
    }

    /** The contract's default location. */
    fun getDefaultLocation(): Location = VlsApplication.instance.accountBehavior.contract.settings.defaultLocation
}
