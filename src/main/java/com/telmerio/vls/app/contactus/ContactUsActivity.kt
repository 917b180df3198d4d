/*
 * Puts the contact fragment in the window's content area, under the contact title.
 */
package com.telmerio.vls.app.contactus

import android.os.Bundle
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity

/**
 * Hosts [ContactUsFragment], an entry of the home screen.
 */
class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.contact_us_title)
        // Only on first creation; after a recreation the fragment manager has already restored the
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ContactUsFragment()).commit()
        }
    }
}
