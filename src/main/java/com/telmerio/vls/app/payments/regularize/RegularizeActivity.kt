/*
 * Acts as RegularizeView for the regularize flow. onCreate inflates the layout and attaches the
 * presenter. initContent then reads the transaction from the intent, hides the payment step, wires
 * the button and starts the presenter. From there, the presenter's callbacks drive the loading
 * bar, the account line, the payment step and the final confirmation. The regularize button turns
 * itself off on tap and is turned back on only through onRetry.
 */
package com.telmerio.vls.app.payments.regularize

import android.os.Bundle
import com.telmerio.cyclocity.vls.core.domain.model.Error
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityRegularizeBinding
import extensions.getTransactionExtra
import views.setVisible
import javax.inject.Inject

/**
 * Regularizes the rejected transaction it is handed: once the account is loaded and valid, the
 * payment step asks to regularize, and optionally to settle the self-care case with it.
 */
class RegularizeActivity : BaseActivity(), RegularizeView {

    @Inject
    lateinit var presenter: RegularizePresenter

    private lateinit var binding: ActivityRegularizeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegularizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
        attachPresenter(presenter, this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The cast throws at once if the intent carries no Transaction.
        val transaction = intent.getTransactionExtra() as Transaction
        binding.paymentStep.setVisible(false)
        binding.regularizeButton.setOnClickListener {
            // Turning the button off before the call stops a second tap from starting a parallel
            // request. onRetry is what turns it back on.
            it.isEnabled = false
            // The checkbox state is read at tap time, so the user can change it until the button
            // is pressed.
            presenter.regularize(transaction, binding.settleCheckBox.isChecked)
        }
        presenter.initialize()
    }

    override fun showLoading() = binding.loadingBar.show()

    override fun hideLoading() = binding.loadingBar.hide()

    override fun onAccountLoaded(account: Account) {
        // Null name parts are dropped, so a missing last name gives just the first name with no
        // trailing space. If both parts are null, the text is empty.
        binding.accountText.text = listOfNotNull(account.firstName, account.lastName).joinToString(" ")
    }

    override fun showPaymentStep() = binding.paymentStep.setVisible(true)

    override fun showAccountError() {
        binding.accountText.setText(R.string.regularize_account_invalid)
    }

    override fun markRegularizedStep() {
        binding.regularizedText.setVisible(true)
        // RESULT_OK tells the launching screen that the regularization succeeded. The activity is
        // not finished here.
        setResult(RESULT_OK)
    }

    override fun onRetry() {
        binding.loadingBar.hide()
        binding.regularizeButton.isEnabled = true
    }

    override fun showError(error: Error) = showFailure(error)

    override fun onError(error: Throwable) = showFailure(error)
}
