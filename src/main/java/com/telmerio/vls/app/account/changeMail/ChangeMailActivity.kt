/*
 * Runs the change-mail flow as a stepper with a mail-entry step and a verify step. onCreate
 * inflates the root layout, binds both step layouts from it and attaches the presenter;
 * initContent then sets up and starts the stepper. Validating the mail step calls
 * validateChangeMailStep, which hands the trimmed input and the redirected flag to the presenter,
 * and the presenter reports back through the view methods. The bindings are lateinit and are set
 * only in onCreate, so every other method needs onCreate to have run first.
 */
package com.telmerio.vls.app.account.changeMail

import android.os.Bundle
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.redirect.RedirectionActivity
import com.telmerio.vls.databinding.ActivityChangeMailBinding
import com.telmerio.vls.databinding.ChangeMailStep12Binding
import com.telmerio.vls.databinding.ChangeMailStep1Binding
import com.telmerio.vls.widget.stepper.OnStepLifecycle
import com.telmerio.vls.widget.stepper.StepAction
import com.telmerio.vls.widget.stepper.StepLifecycle
import extras.isDestination
import intents.originActivity
import io.reactivex.rxjava3.core.Completable
import steps.Step
import javax.inject.Inject

class ChangeMailActivity : BaseActivity(), OnStepLifecycle.OnStepChangedListener, ChangeMailView {

    @Inject lateinit var presenter: ChangeMailPresenter

    private lateinit var binding: ActivityChangeMailBinding
    private lateinit var bindingMailStep: ChangeMailStep1Binding
    private lateinit var bindingVerifyStep: ChangeMailStep12Binding

    /**
     * Read from the launching intent in setupStepper and sent with every submit.
     */
    private var redirected = false

    override fun initContent(savedInstanceState: Bundle?) {
        // The redirection check runs once the steps are added and the stepper has started.
        setupStepper()
        handleRedirection()
    }

    private fun setupStepper() {
        redirected = intent.isDestination()

        binding.stepperView.addNextViews(bindingMailStep.emailInput, bindingMailStep.validateButton)
        binding.stepperView.setOnStepChangedListener(this)
        binding.stepperView.start()
    }

    private fun handleRedirection() {
        // Only a launch from RedirectionActivity jumps straight to the mail step; other origins
        // stay where start left the stepper.
        if (intent.originActivity() == RedirectionActivity::class.java) {
            binding.stepperView.jumpTo(R.id.changeMailStep)
        }
    }

    override fun showLoading() {
        bindingMailStep.emailInput.showProgress()
    }

    override fun hideLoading() {
        bindingMailStep.emailInput.hideProgress()
    }

    /**
     * Shown by the presenter when the address fails local validation, before any request is made.
     */
    override fun showInvalidEmailError() {
        VLSDialog.Builder(this)
            .setTitle(R.string.mail_invalid_title)
            .setMessage(getString(R.string.mail_check_invalid))
            .setOkButton(R.string.ok)
            .show()
    }

    override fun showError(error: Throwable) {
        // The title is set on the dialog that the helper returns.
        AndroidUtils.showErrorDialog(this, error)
            .setTitle(R.string.change_mail_fail_title)
    }

    override fun onStepChanged(step: Step) {
        // Trimmed the same way as in validateChangeMailStep, so the verify step shows exactly the
        // address that was submitted.
        if (step.id == R.id.changeMailVerifyStep) {
            bindingVerifyStep.textValidatedEmail.text =
                bindingMailStep.emailInput.text.trim().toString()
        }
    }

    /**
     * The stepper runs this for the mail step's VALIDATE work, and the returned Completable
     * decides whether the step passes. The presenter fails it with StepException.Validation for a
     * bad address or a failed request.
     */
    @StepAction(step = R.id.changeMailStep, work = StepLifecycle.Work.VALIDATE)
    fun validateChangeMailStep(): Completable =
        presenter.submitEmailChange(
            bindingMailStep.emailInput.text.trim().toString(), redirected
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeMailBinding.inflate(layoutInflater)
        // Both step bindings wrap views inside the inflated root, so they must come after inflate.
        bindingMailStep = ChangeMailStep1Binding.bind(binding.changeMailStep.view)
        bindingVerifyStep = ChangeMailStep12Binding.bind(binding.changeMailVerifyStep.view)
        setContentView(binding.root)

        setupBinding(binding, true)
        attachPresenter(presenter, this)
    }
}
