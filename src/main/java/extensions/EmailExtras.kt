package extensions

import android.content.Intent

private const val EXTRA_EMAIL = "extensions.EMAIL"

/** The email handed over to the screen, e.g. the one of the link that opened it. */
fun Intent.getEmail(): String? = getStringExtra(EXTRA_EMAIL)

fun Intent.putEmail(email: String?): Intent = putExtra(EXTRA_EMAIL, email)
