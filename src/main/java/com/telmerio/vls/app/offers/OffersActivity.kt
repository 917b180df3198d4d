/*
 * Shows the offers screen by putting an OffersFragment into the container, tagged with its class
 * name. If the launching intent carries grouping extras, their title becomes the screen title. The
 * same tag is used to find the fragment again when another screen returns a result, so the offers
 * can be reloaded.
 */
package com.telmerio.vls.app.offers

import android.content.Intent
import android.os.Bundle
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityOffersBinding
import analytics.AnalyticsTracker
import extensions.GroupingExtras

class OffersActivity : BaseActivity() {
    override val isToolbarEnabled: Boolean = false

    private lateinit var binding: ActivityOffersBinding

    override fun trackScreenView() {
        AnalyticsTracker.trackScreen(this.trackingContext,"Visite", "Page", "Offer Group")
    }

    override fun initContent(savedInstanceState: Bundle?) {
        val tag = OffersFragment::class.java.name
        val offersFragment = OffersFragment()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, offersFragment, tag)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these three request codes with RESULT_OK trigger a reload, and only when the tagged
        // fragment exists and is visible. Any other result is ignored.
        if (requestCode == 5000 || requestCode == 10003 || requestCode == 10023)
            if (resultCode == RESULT_OK){
                val tag = OffersFragment::class.java.name
                val fragment = supportFragmentManager.findFragmentByTag(tag) as? OffersFragment
                if (fragment != null && fragment.isVisible) {
                    fragment.reload()
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOffersBinding.inflate(layoutInflater)
        this.setContentView(binding.root)

        this.setupBinding(binding, true)

        // When the intent has no grouping, the title stays unchanged.
        GroupingExtras.getGrouping(intent)?.let { setTitle(it.title) }
    }
}
