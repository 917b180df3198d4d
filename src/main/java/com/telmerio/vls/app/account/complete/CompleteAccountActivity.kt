/*
 * Runs a multi-step account completion screen inside a stepper view, with steps for civility,
 * first name, last name, birthday, an optional personal identifier, phone number and a done step.
 * onCreate inflates the root layout, binds each step's included layout, and attaches the
 * presenter; initContent then wires the stepper and asks the presenter to load the account. The
 * view callbacks showAccount and updateStepVisibility prefill the inputs and enable the optional
 * steps; the stepper only starts in updateStepVisibility. Methods annotated for ON_CREATE set up a
 * step's widgets, and VALIDATE methods return a Completable that either errors with
 * StepException.Validation or hands the value to the presenter. onStepChanged fills each step's
 * title from what earlier steps entered.
 */
package com.telmerio.vls.app.account.complete

import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat

import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.databinding.ActivityCompleteAccountBinding
import com.telmerio.vls.databinding.CivilityChoiceBoxBinding
import com.telmerio.vls.databinding.CompleteAccountStep1Binding
import com.telmerio.vls.databinding.CompleteAccountStep2Binding
import com.telmerio.vls.databinding.CompleteAccountStep3Binding
import com.telmerio.vls.databinding.CompleteAccountStep4Binding
import com.telmerio.vls.databinding.CompleteAccountStep5Binding
import com.telmerio.vls.databinding.CompleteAccountStep6Binding
import com.telmerio.vls.databinding.CompleteAccountStepPersonalIdentifierBinding
import com.telmerio.vls.widget.CivilityChoiceBox
import com.telmerio.vls.widget.stepper.OnStepLifecycle
import com.telmerio.vls.widget.stepper.StepAction
import com.telmerio.vls.widget.stepper.StepException
import com.telmerio.vls.widget.stepper.StepLifecycle

import behavior.AccountBehavior
import dates.addYears
import dates.toCalendar
import intents.originActivity
import navigation.navigateTo
import steps.Step
import validation.Validators
import views.setVisible

import io.reactivex.rxjava3.core.Completable

import java.util.Calendar

import javax.inject.Inject

class CompleteAccountActivity : BaseActivity(), CompleteAccountView, OnStepLifecycle.OnStepChangedListener {

    /**
     * Attached in onCreate and loaded in initContent; it receives each value only after that
     * step's validation passes.
     */
    @Inject
    lateinit var presenter: CompleteAccountPresenter

    /**
     * Its contract settings decide whether the personal identifier step is enabled and whether the
     * "other" civility option is visible.
     */
    @Inject
    lateinit var behavior: AccountBehavior

    /**
     * The step bindings below are all bound in onCreate from the included step views, so they must
     * not be touched before it runs. The phone number and personal identifier steps are bound in
     * onStepChanged instead.
     */
    private lateinit var binding: ActivityCompleteAccountBinding
    private lateinit var bindingCivilityStep: CompleteAccountStep1Binding
    private lateinit var bindingFirstNameStep: CompleteAccountStep2Binding
    private lateinit var bindingLastNameStep: CompleteAccountStep3Binding
    private lateinit var bindingBirthdayStep: CompleteAccountStep4Binding
    private lateinit var bindingDoneStep: CompleteAccountStep6Binding

    private var backEnabled = true

    private fun setupStepper() {
        // Registers the name inputs and the validate buttons of steps 2 to 4. The civility step
        // adds no view here because its choice listener calls next() itself.
        binding.stepperView.addNextViews(
            bindingLastNameStep.lastNameInput,
            bindingFirstNameStep.firstNameInput,
            bindingFirstNameStep.validateButtonStep2,
            bindingLastNameStep.validateButtonStep3,
            bindingBirthdayStep.validateButtonStep4
        )
        // Routes step changes to onStepChanged below.
        binding.stepperView.setOnStepChangedListener(this)
    }

    private fun openOffersAndFinish(view: View) {
        // Goes to the offers destination, then finish removes this screen from the back stack.
        navigateTo(R.id.nav_offers)
        finish()
    }

    fun closeScreen() {
        finish()
    }

    override fun showAccount(account: Account) {
        // The choice box uses 0-based indices and the sex code is 1-based, so code 1 selects index
        // 0. That index is the Mr option, as the elevation switch in onCreateCivilityStep shows.
        // onStepChanged undoes this with choice + 1.
        bindingCivilityStep.civilityChoiceBox.select(
            Account.Sex.toCode(account.sex) - 1, false
        )
        // orEmpty keeps a null name from the account as empty text.
        bindingLastNameStep.lastNameInput.text = account.lastName.orEmpty()
        bindingFirstNameStep.firstNameInput.text = account.firstName.orEmpty()

        // Without a known birthday, the picker starts 30 years back.
        val date = account.birthday?.toCalendar()
            ?: Calendar.getInstance().addYears(-30)

        // Uses the same pattern that onCreateBirthdayStep assigns.
        bindingBirthdayStep.birthdayInput.setDate(date, "d MMMM yyyy")
    }

    fun canGoBack(): Boolean {
        return backEnabled
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The stepper listener and next views are set up before the account load, so they already
        // exist when updateStepVisibility starts the stepper.
        setupStepper()

        presenter.loadAccount()
    }

    override fun hideLoading() {
        binding.loadingBar.hide()
    }

    override fun showLoading() {
        binding.loadingBar.show()
    }

    override fun updateStepVisibility() {
        with(binding.stepperView) {
            // The done step is skipped when the flow was opened from subscription or offers.
            setStepEnabled(
                R.id.completeAccountDoneStep,
                intent.originActivity() != SubscribeActivity::class.java
                        && intent.originActivity() != OffersActivity::class.java
            )
            // The personal identifier step appears only when the contract defines a
            // personalIdentifier setting.
            setStepEnabled(
                R.id.completeAccountPersonalIdentifierStep,
                behavior.contract.settings.personalIdentifier != null
            )
            // Started only after both enable flags are set, so the stepper begins with the final
            // set of steps.
            start()
        }
    }

    @OnStepLifecycle(event = StepLifecycle.Event.ON_CREATE, step = R.id.completeAccountBirthdayStep)
    fun onCreateBirthdayStep() {
        bindingBirthdayStep.birthdayInput.datePattern = "d MMMM yyyy"
    }

    @OnStepLifecycle(event = StepLifecycle.Event.ON_CREATE, step = R.id.completeAccountCivilityStep)
    fun onCreateCivilityStep() {
        // Binds the choice box's own layout to reach the individual Mr, Ms and other options.
        val choiceBinding = CivilityChoiceBoxBinding.bind(bindingCivilityStep.civilityChoiceBox)
        // The "other" option is shown only when the contract enables it.
        choiceBinding.civilityOther.setVisible(behavior.contract.settings.isCivilityOtherEnabled, true)

        bindingCivilityStep.civilityChoiceBox.setOnChoiceChangedListener(object : CivilityChoiceBox.OnChoiceChangedListener {
            override fun onChoiceChanged(choice: Int) {
                // A choice of -1 means nothing is selected, the same value validateCivilityStep
                // rejects. Any real choice advances the stepper at once, with no separate validate
                // button.
                if (choice != -1) {
                    binding.stepperView.next()
                    // Raises the selected option to toolbar elevation and flattens the other two.
                    // For example, choice 1 raises Ms and lowers Mr and other.
                    when (bindingCivilityStep.civilityChoiceBox.getChoice()) {
                        0 -> {
                            ViewCompat.setElevation(
                                choiceBinding.civilityMr, resources.getDimension(R.dimen.toolbar_elevation)
                            )
                            ViewCompat.setElevation(choiceBinding.civilityMs, 0f)
                            ViewCompat.setElevation(choiceBinding.civilityOther, 0f)
                        }
                        1 -> {
                            ViewCompat.setElevation(
                                choiceBinding.civilityMs, resources.getDimension(R.dimen.toolbar_elevation)
                            )
                            ViewCompat.setElevation(choiceBinding.civilityMr, 0f)
                            ViewCompat.setElevation(choiceBinding.civilityOther, 0f)
                        }
                        2 -> {
                            ViewCompat.setElevation(choiceBinding.civilityMs, 0f)
                            ViewCompat.setElevation(choiceBinding.civilityMr, 0f)
                            ViewCompat.setElevation(
                                choiceBinding.civilityOther, resources.getDimension(R.dimen.toolbar_elevation)
                            )
                        }
                    }
                }
            }
        })
    }

    @OnStepLifecycle(event = StepLifecycle.Event.ON_CREATE, step = R.id.completeAccountDoneStep)
    fun onCreateDoneStep() {
        // The click view passed along is not used by openOffersAndFinish.
        bindingDoneStep.doneButton.setOnClickListener { openOffersAndFinish(it) }
    }

    override fun onStepChanged(step: Step) {
        // Each step's text is rebuilt from the current inputs every time the step is entered.
        // Going back to edit the first name therefore updates later titles on the next visit.
        when (step.id) {
            R.id.completeAccountBirthdayStep -> {
                // Maps the 0-based choice back to a sex code. Any result other than MALE, null
                // included, gets the mme hint.
                val sex: Account.Sex? = Account.Sex.fromCode(bindingCivilityStep.civilityChoiceBox.getChoice() + 1)
                val firstName: String? = bindingFirstNameStep.firstNameInput.text

                bindingBirthdayStep.birthdayTextView.setText(
                    getString(R.string.placeholder_with_comma, firstName)
                )

                bindingBirthdayStep.birthdayInput.setHint(
                    when (sex) {
                        Account.Sex.MALE -> R.string.complete_account_step_4_hint_mr
                        else -> R.string.complete_account_step_4_hint_mme
                    }
                )
            }
            R.id.completeAccountDoneStep -> {
                // The header is hidden once the done step is reached. No shown branch restores it.
                binding.header.visibility = View.GONE
            }
            R.id.completeAccountFirstNameStep -> {
                val sex: Account.Sex? = Account.Sex.fromCode(bindingCivilityStep.civilityChoiceBox.getChoice() + 1)

                val civilityShortText = getString(
                    when (sex) {
                        Account.Sex.MALE -> R.string.civility_mr
                        else -> R.string.civility_ms
                    }
                )

                bindingFirstNameStep.civilityTextView.setText(
                    getString(R.string.complete_account_step_2_title, civilityShortText)
                )
                // The title is visible only for MALE or FEMALE. For the "other" choice it still
                // gets the Ms text but is hidden.
                bindingFirstNameStep.civilityTextView.setVisible(sex == Account.Sex.MALE || sex == Account.Sex.FEMALE, true)
            }
            R.id.completeAccountLastNameStep -> {
                val firstName: String? = bindingFirstNameStep.firstNameInput.text

                bindingLastNameStep.lastNameTextView.setText(
                    getString(R.string.complete_account_step_3_title, firstName)
                )
            }
            R.id.completeAccountPersonalIdentifierStep -> {
                val firstName: String? = bindingFirstNameStep.firstNameInput.text

                // The personal identifier layout is bound here when its step is entered, and its
                // validate button is then registered with the stepper.
                val identifierBinding = CompleteAccountStepPersonalIdentifierBinding.bind(
                    binding.personalIdentifierStep.view
                )

                binding.stepperView.addNextViews(identifierBinding.validateButtonStepPersonalIdentifier)

                identifierBinding.personalIdentifierTextView.setText(
                    getString(R.string.placeholder_with_comma, firstName)
                )
            }
            R.id.completeAccountPhoneNumberStep -> {
                val firstName: String? = bindingFirstNameStep.firstNameInput.text

                // Bound the same way as the personal identifier step, when the phone number step
                // is entered.
                val phoneBinding = CompleteAccountStep5Binding.bind(
                    binding.phoneNumberStep.view
                )

                binding.stepperView.addNextViews(phoneBinding.validateButtonStep5)

                phoneBinding.phoneNumberTextView.setText(
                    getString(R.string.placeholder_with_comma, firstName)
                )
            }
        }
    }

    override fun onBackPressed() {
        // Back asks for confirmation, and only the OK action runs the default back handling.
        // Cancel leaves the flow where it is.
        VLSDialog.Builder(this)
            .setTitle(R.string.dialog_exit_title)
            .setMessage(R.string.dialog_exit_message)
            .setCancelButton(R.string.cancel)
            .setOkButton(R.string.ok)
            .setResultListener { action, _ ->
                if (action === VLSDialog.Action.OK) {
                    super.onBackPressed()
                }
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All step bindings are created before setContentView, and the presenter is attached last,
        // once every view field is initialised.
        binding = ActivityCompleteAccountBinding.inflate(layoutInflater)
        bindingCivilityStep = CompleteAccountStep1Binding.bind(binding.civilityStep.view)
        bindingFirstNameStep = CompleteAccountStep2Binding.bind(binding.firstNameStep.view)
        bindingLastNameStep = CompleteAccountStep3Binding.bind(binding.lastNameStep.view)
        bindingBirthdayStep = CompleteAccountStep4Binding.bind(binding.birthdayStep.view)
        bindingDoneStep = CompleteAccountStep6Binding.bind(binding.doneStep.view)

        setContentView(binding.root)
        setupBinding(binding, true)
        attachPresenter(presenter, this)
    }

    @StepAction(work = StepLifecycle.Work.VALIDATE, step = R.id.completeAccountCivilityStep)
    fun validateCivilityStep(): Completable {
        // The dialog is shown as soon as this method is called, not when the Completable is
        // subscribed. On success the presenter gets the 0-based choice index, not the sex code.
        return if (bindingCivilityStep.civilityChoiceBox.getChoice() == -1) {
            VLSDialog.Builder(this)
                .setTitle(R.string.civility_invalid_title)
                .setMessage(getString(R.string.civility_invalid_message))
                .setOkButton(R.string.ok).show()

            Completable.error(StepException.Validation())
        } else {
            presenter.setCivility(bindingCivilityStep.civilityChoiceBox.getChoice())
            Completable.complete()
        }
    }

    private fun resetLastNameStep() {
        bindingLastNameStep.lastNameInput.hideProgress()
    }

    @StepAction(work = StepLifecycle.Work.VALIDATE, step = R.id.completeAccountLastNameStep)
    fun validateLastNameStep(): Completable {
        val value = bindingLastNameStep.lastNameInput.text

        // Only a name accepted by Validators.isValidName reaches the presenter. A rejected one
        // shows a dialog and returns a Validation error.
        return if (!Validators.isValidName(value)) {
            VLSDialog.Builder(this)
                .setTitle(R.string.lastname_invalid_title)
                .setMessage(getString(R.string.lastname_invalid_message))
                .setOkButton(R.string.ok).show()

            Completable.error(StepException.Validation())
        } else {
            presenter.setLastName(value)

            Completable.complete()
        }.doOnSubscribe {
            bindingLastNameStep.lastNameInput.showProgress()
        }.doFinally {
            resetLastNameStep()
        }
    }

    private fun resetFirstNameStep() {
        bindingFirstNameStep.firstNameInput.hideProgress()
    }

    @StepAction(work = StepLifecycle.Work.VALIDATE, step = R.id.completeAccountFirstNameStep)
    fun validateFirstNameStep(): Completable {
        val value = bindingFirstNameStep.firstNameInput.text

        // Same flow as the last name step: invalid text shows a dialog and errors, valid text is
        // passed to presenter.setFirstName.
        return if (!Validators.isValidName(value)) {
            VLSDialog.Builder(this)
                .setTitle(R.string.firstname_invalid_title)
                .setMessage(getString(R.string.firstname_invalid_message))
                .setOkButton(R.string.ok).show()

            Completable.error(StepException.Validation())
        } else {
            presenter.setFirstName(value)

            Completable.complete()
        }.doOnSubscribe {
            bindingFirstNameStep.firstNameInput.showProgress()
        }.doFinally {
            resetFirstNameStep()
        }
    }

    override fun showError(error: Throwable) {
        // Errors are shown through the loading bar rather than a dialog.
        binding.loadingBar.showError(error)
    }

    private fun resetBirthdayStep() {
        bindingBirthdayStep.birthdayInput.hideProgress()
    }

    @StepAction(work = StepLifecycle.Work.VALIDATE, step = R.id.completeAccountBirthdayStep)
    fun validateBirthdayStep(): Completable {
        val date = bindingBirthdayStep.birthdayInput.getDate()

        // A missing date is rejected before the validator runs, so isValidBirthday only ever
        // receives a non-null date.
        return if (date == null || !Validators.isValidBirthday(date)) {
            VLSDialog.Builder(this)
                .setTitle(R.string.birthday_invalid_title)
                .setMessage(getString(R.string.birthday_invalid_message))
                .setOkButton(R.string.ok).show()

            Completable.error(StepException.Validation())
        } else {
            // The presenter receives the date only after it passes validation. The progress
            // wrapper below behaves as in the name steps.
            presenter.setBirthday(date)
            Completable.complete()
        }.doOnSubscribe {
            bindingBirthdayStep.birthdayInput.showProgress()
        }.doFinally {
            resetBirthdayStep()
        }
    }
}
