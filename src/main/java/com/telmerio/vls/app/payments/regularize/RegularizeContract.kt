/*
 * Declares the presenter and view contracts of the regularize screen, plus the three use cases the
 * presenter receives bundled as RegularizeDependencies. The presenter owns a disposable container,
 * and by default stop() clears it.
 */
package com.telmerio.vls.app.payments.regularize

import account.GetAccountUseCase
import com.telmerio.cyclocity.vls.core.domain.model.Error
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import disposables.DisposableContainer
import regularization.RegularizeTransactionUseCase
import selfcare.SendSelfCareUseCase

interface RegularizePresenter {
    /**
     * Holds every subscription the presenter starts, so that stop() can dispose of them together.
     */
    val disposables: DisposableContainer

    fun initialize()

    fun regularize(transaction: Transaction, settle: Boolean)

    fun stop() {
        disposables.clear()
    }
}

interface RegularizeView {
    fun showLoading()
    fun hideLoading()
    fun onAccountLoaded(account: Account)
    fun showPaymentStep()
    fun showAccountError()
    fun markRegularizedStep()
    fun onRetry()
    fun showError(error: Error)
    fun onError(error: Throwable)
}

/**
 * Lets the presenter take its use cases as one constructor argument instead of three.
 */
interface RegularizeDependencies {
    val accountUseCase: GetAccountUseCase
    val regularizeTransaction: RegularizeTransactionUseCase
    val selfCareUseCase: SendSelfCareUseCase
}
