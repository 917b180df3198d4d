/*
 * Inflates the settings layout and hands it to BaseActivity's setupBinding. All the screen's
 * content comes from the layout itself.
 */
package com.telmerio.vls.app.settings

import android.os.Bundle
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivitySettingsBinding

/**
 * The settings screen: its layout holds LoggingSettingsFragment.
 */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
    }
}
