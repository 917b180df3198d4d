/*
 * Runs the subscription steps in the stepper and keeps the package reported through
 * onOfferSelected. When the last step is passed the screen finishes with RESULT_OK and that
 * package in the result intent.
 */
package com.telmerio.vls.app.subscribe

import android.content.Intent
import android.os.Bundle
import com.telmerio.cyclocity.vls.core.domain.model.offers.OfferPackage
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivitySubscribeBinding
import com.telmerio.vls.widget.stepper.OnStepLifecycle
import steps.Step

/**
 * Subscription: its steps are fragments in the stepper. Past the last one the screen closes,
 * answering the chosen package as [EXTRA_OFFER_PACKAGE].
 */
class SubscribeActivity : BaseActivity(), ChangeBadgeView, OnStepLifecycle.OnStepChangedListener {

    private lateinit var binding: ActivitySubscribeBinding

    /**
     * Set only through onOfferSelected, and null until a package has been reported.
     */
    var offerPackage: OfferPackage? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscribeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.stepperView.addNextViews(binding.nextButton)
        binding.stepperView.setOnStepChangedListener(this)
        binding.stepperView.start()
    }

    override fun onOfferSelected(pkg: OfferPackage) {
        // Each call replaces the earlier package; only the last one is returned.
        offerPackage = pkg
    }

    override fun onStepChanged(step: Step) {}

    override fun onSteppingFinished() {
        // If no package was ever reported, the extra holds null, so callers must handle a missing
        // package.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_OFFER_PACKAGE, offerPackage))
        finish()
    }

    companion object {
        const val EXTRA_OFFER_PACKAGE = "offerPackage"
    }
}
