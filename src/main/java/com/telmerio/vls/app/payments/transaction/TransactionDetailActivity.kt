/*
 * Shows one transaction: its date, time and status, its sales list and an offer line, with a menu
 * to download a payment proof or open regularization. initContent reads the transaction passed in
 * the intent and asks TransactionPresenter to load it by id. The presenter answers through the
 * TransactionView methods, and showTransaction replaces the stored transaction and rebuilds the
 * menu. Which menu item is visible depends on the current transaction, so mTransaction must be set
 * before the menu is built.
 */
package com.telmerio.vls.app.payments.transaction

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import com.telmerio.cyclocity.vls.domain.model.invoices.Status
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.payments.SalesAdapter
import com.telmerio.vls.app.payments.TransactionStatusFormatter
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.payments.regularize.RegularizeActivity
import com.telmerio.vls.databinding.ActivityTransactionDetailBinding
import decoration.ListDivider
import extensions.getTransactionExtra
import extensions.navigateWithTransaction
import extensions.putTransactionExtra
import formatting.PriceFormatter
import storage.FileSaver
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class TransactionDetailActivity : BaseActivity(), TransactionView {

    /**
     * It is set first from the intent in initContent and then replaced by each showTransaction
     * call; the menu, the action button and the proof download all read it.
     */
    private lateinit var mTransaction: Transaction
    @Inject
    lateinit var presenter: TransactionPresenter
    /**
     * Both menu items are assigned in onCreateOptionsMenu and must exist before updateMenuItems
     * runs.
     */
    private lateinit var paymentRegularizeMenuItem: MenuItem
    private lateinit var proofPaymentMenuItem: MenuItem
    private lateinit var adapterSales: SalesAdapter
    private lateinit var binding: ActivityTransactionDetailBinding
    private var ready = true

    private fun setupViews() {
        binding.salesList.setHasFixedSize(true)
        binding.salesList.addItemDecoration(ListDivider(this))
        adapterSales = SalesAdapter()
        binding.salesList.adapter = adapterSales
        // mTransaction is read at click time, so the button uses the most recently loaded
        // transaction.
        binding.actionButton.setOnClickListener {
            navigateWithTransaction(mTransaction)
        }
    }

    private fun openRegularize() {
        val intent = Intent(this, RegularizeActivity::class.java)
        intent.putTransactionExtra(mTransaction)
        // The transaction goes to RegularizeActivity as an extra, and the activity is started for
        // a result with request code 10014.
        startActivityForResult(intent, 10014)
    }

    fun isReady() = ready

    @Throws(IOException::class)
    override fun saveFile(bytes: ByteArray, fileName: String) {
        // The bytes are wrapped in a stream for FileSaver.save, which is closed once save returns;
        // the declared IOException reaches the caller.
        val inputStream = ByteArrayInputStream(bytes)
        FileSaver.save(this, inputStream, fileName)
        inputStream.close()
    }

    override fun showTransaction(transaction: Transaction) {
        this.mTransaction = transaction
        adapterSales.setItems(transaction.sales)
        bindTransaction(transaction)
        // The menu is built again for the loaded transaction.
        invalidateOptionsMenu()
    }

    fun bindTransaction(transaction: Transaction) {
        binding.timeText.text = PriceFormatter.DateFormatHelper.formatTime(transaction.time)
        // Only the first character is upper-cased, using the default locale, so a formatted day
        // such as "lundi, 3. mars" becomes "Lundi, 3. mars". An empty string is kept as it is.
        binding.dateText.text =
            PriceFormatter.DateFormatHelper.formatDate(transaction.date, "EEEE, d. MMMM").let { day ->
                if (day.isNotEmpty()) StringBuilder().append(day[0].let {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }).append(day.substring(1)).toString() else day
            }
        binding.statusText.text = TransactionStatusFormatter.statusText(transaction.status)
        binding.statusText.setTextColor(
            ContextCompat.getColor(this, TransactionStatusFormatter.statusColor(transaction.status))
        )
    }

    fun updateMenuItems() {
        // Exactly one of the two items is visible. Regularize shows only when the transaction has
        // a paymentFailure and its status is REJECTED; proof download shows in every other case.
        if (mTransaction.paymentFailure != null && mTransaction.status == Status.REJECTED) {
            proofPaymentMenuItem.isVisible = false
            paymentRegularizeMenuItem.isVisible = true
        } else {
            proofPaymentMenuItem.isVisible = true
            paymentRegularizeMenuItem.isVisible = false
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The intent must carry a transaction, because the cast throws on null.
        mTransaction = intent.getTransactionExtra() as Transaction
        setupViews()
        presenter.loadTransaction(mTransaction.id)
    }

    override fun showError(error: Throwable) {
        binding.loadingBar.showError(error)
        showFailure(error)
    }

    override fun hideLoading() {
        binding.loadingBar.hide()
    }

    override fun showLoading() {
        binding.loadingBar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.toolbar_background
        )
        supportActionBar?.setBackgroundDrawable(drawable)
        attachPresenter(presenter, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transaction_detail, menu)
        proofPaymentMenuItem = menu.findItem(R.id.proof_payment_download)
        paymentRegularizeMenuItem = menu.findItem(R.id.payment_regularize)
        // Visibility is applied each time the menu is built, including the rebuild triggered by
        // invalidateOptionsMenu in showTransaction.
        updateMenuItems()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.payment_regularize -> {
                openRegularize()
                true
            }
            R.id.proof_payment_download -> {
                presenter.downloadProof(mTransaction.id)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showOfferSubscription(offer: Offer?, subscription: Subscription?) {
        // With a subscription, the text includes its externalId; without one, only the offer name
        // is used. offer may be null in both cases.
        if (subscription != null) {
            binding.offerText.text = getString(
                R.string.payment_offer_subscription_with_kiwi_id,
                offer?.name,
                subscription.externalId
            )
        } else {
            binding.offerText.text =
                getString(R.string.payment_offer_subscription_without_kiwi_id, offer?.name)
        }

    }
}
