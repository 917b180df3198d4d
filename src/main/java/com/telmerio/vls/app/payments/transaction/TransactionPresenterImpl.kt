/*
 * Loads a transaction with its offer and subscription, and downloads its proof. Each request runs
 * its use case on the io scheduler, is observed on the ui scheduler, and is added to disposables.
 * Loading a transaction shows it first and only then starts the offer and subscription lookup.
 */
package com.telmerio.vls.app.payments.transaction

import base.SchedulerProvider
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import disposables.DisposableContainer
import extensions.addTo
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

class TransactionPresenterImpl @Inject constructor(
    val view: TransactionView,
    val useCases: TransactionUseCases,
    private val schedulers: SchedulerProvider
) : TransactionPresenter {

    override val disposables: DisposableContainer = DisposableContainer()

    override fun loadTransaction(uuid: UUID) {
        useCases.transaction.execute(uuid)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({
                view.showTransaction(it)
                // Runs only after the transaction arrives, since the ids come from it. A failure
                // here reaches showError separately, after the transaction is already shown.
                loadOfferSubscription(it)
            }, view::showError)
            .addTo(disposables)
    }

    /**
     * A transaction without an offer or a subscription shows the other one alone.
     */
    private fun loadOfferSubscription(transaction: Transaction) {
        // Each lookup is wrapped in a one-item list so that a missing id can be replaced by an
        // empty list. That way zip always has two sources.
        val offer = transaction.offerId?.let { id -> useCases.offer.execute(id).map { listOf(it) } }
        val subscription = transaction.subscriptionId
            ?.let { id -> useCases.subscription.execute(id).map { listOf(it) } }
        // Zip waits for both sources. With neither id set, it emits a pair of nulls at once. If
        // either lookup fails, showError gets that failure and neither value is shown.
        Single.zip(offer ?: Single.just(emptyList()), subscription ?: Single.just(emptyList())) { o, s ->
            o.firstOrNull() to s.firstOrNull()
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ (o, s) -> view.showOfferSubscription(o, s) }, view::showError)
            .addTo(disposables)
    }

    override fun downloadProof(transactionId: UUID) {
        useCases.transactionProof.execute(transactionId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ proof ->
                try {
                    // Only an IOException thrown while saving is turned into showError here.
                    view.saveFile(proof.bytes, proof.fileName)
                } catch (e: IOException) {
                    view.showError(e)
                }
            }, view::showError)
            .addTo(disposables)
    }
}
