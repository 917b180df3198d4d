package com.telmerio.vls.app.redirect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telmerio.vls.app.account.changeMail.ChangeMailActivity
import com.telmerio.vls.app.account.reset.ResetPasswordActivity
import extensions.putEmail
import intents.putOriginActivity

/**
 * Opened by a change-mail or reset-password link (vlsamiens://change-mail?email=… or
 * vlsamiens://reset-password?email=…): hands the link's email over to the matching screen, naming
 * itself as the launching screen, and closes.
 */
class RedirectionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.data
        val screen = when (link?.host) {
            "change-mail" -> ChangeMailActivity::class.java
            "reset-password" -> ResetPasswordActivity::class.java
            else -> null
        }
        if (screen != null) {
            startActivity(
                Intent(this, screen)
                    .putOriginActivity(RedirectionActivity::class.java)
                    .putEmail(link?.getQueryParameter("email"))
            )
        }
        finish()
    }
}
