/*
 * Hosts the sign-up stepper. initContent registers the next button as the stepper's advance
 * control and this activity as its listener, then starts it. Per-step changes are ignored, and the
 * activity closes only when the stepper reports it has finished.
 */
package com.telmerio.vls.app.signup

import android.os.Bundle
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivitySignUpBinding
import com.telmerio.vls.widget.stepper.OnStepLifecycle
import steps.Step

/**
 * Sign-up: its steps are fragments in the stepper; the screen closes past the last one.
 */
class SignUpActivity : BaseActivity(), OnStepLifecycle.OnStepChangedListener {

    private lateinit var binding: ActivitySignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.stepperView.addNextViews(binding.nextButton)
        binding.stepperView.setOnStepChangedListener(this)
        binding.stepperView.start()
    }

    /**
     * Nothing happens per step; only the end of stepping matters here.
     */
    override fun onStepChanged(step: Step) {}

    override fun onSteppingFinished() = finish()
}
