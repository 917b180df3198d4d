/*
 * Dagger bindings for the transaction detail screen. TransactionPresenterImpl is provided as
 * TransactionPresenter and the activity itself as TransactionView, while the four injected use
 * cases are wrapped in one TransactionUseCases object.
 */
package com.telmerio.vls.app.payments.transaction

import dagger.Module
import dagger.Provides
import usecases.GetOfferUseCase
import usecases.GetSubscriptionUseCase
import usecases.GetTransactionProofUseCase
import usecases.GetTransactionUseCase

@Module
class TransactionDetailModule {

    @Provides
    fun provideTransactionPresenter(impl: TransactionPresenterImpl): TransactionPresenter {
        return impl
    }

    @Provides
    fun provideTransactionUseCases(
        getTransactionProof: GetTransactionProofUseCase,
        getTransaction: GetTransactionUseCase,
        getOffer: GetOfferUseCase,
        getSubscription: GetSubscriptionUseCase
    ): TransactionUseCases {
        // Each getter returns the instance injected into this provider method, so every read
        // yields that same instance.
        return object : TransactionUseCases {
            override val transactionProof: GetTransactionProofUseCase
                get() = getTransactionProof
            override val transaction: GetTransactionUseCase
                get() = getTransaction

            override val offer: GetOfferUseCase
                get() = getOffer

            override val subscription: GetSubscriptionUseCase
                get() = getSubscription

        }
    }

    @Provides
    fun provideTransactionView(activity: TransactionDetailActivity): TransactionView {
        return activity
    }
}
