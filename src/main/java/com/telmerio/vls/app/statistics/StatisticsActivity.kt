/*
 * Shows StatisticsFragment as the screen's whole content.
 */
package com.telmerio.vls.app.statistics

import android.os.Bundle
import com.telmerio.vls.app.base.BaseActivity

/**
 * The home entry that shows [StatisticsFragment].
 */
class StatisticsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself; replacing again
        // would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, StatisticsFragment()).commit()
        }
    }
}
