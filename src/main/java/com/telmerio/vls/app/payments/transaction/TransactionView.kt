/*
 * Contract that TransactionDetailActivity implements for its presenter: saving a file, showing the
 * transaction and its offer and subscription, loading state, and errors. saveFile may throw
 * IOException to its caller.
 */
package com.telmerio.vls.app.payments.transaction

import base.BaseView
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import java.io.IOException

interface TransactionView : BaseView<TransactionPresenter> {

    @Throws(IOException::class)
    fun saveFile(bytes: ByteArray, fileName: String)

    fun showTransaction(transaction: Transaction)

    fun showFailure(error: Throwable)

    fun showError(error: Throwable)

    fun hideLoading()

    fun showLoading()

    fun showOfferSubscription(offer: Offer?, subscription: Subscription?)
}
