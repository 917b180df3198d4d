/*
 * Each provider returns the injected Impl unchanged as its interface type. The providers are
 * unscoped, so Dagger hands out a new Impl per request unless the Impl class is scoped itself.
 */
package com.telmerio.vls.app.payments.transaction

import dagger.Module
import dagger.Provides
import usecases.GetSubscriptionUseCase
import usecases.GetTransactionProofUseCase
import usecases.GetTransactionUseCase

/**
 * Binds the transaction screen's use cases to their Impl classes.
 */
@Module
class TransactionUseCasesModule {
    @Provides
    fun provideTransaction(impl: GetTransactionUseCase.Impl): GetTransactionUseCase = impl

    @Provides
    fun provideTransactionProof(impl: GetTransactionProofUseCase.Impl): GetTransactionProofUseCase = impl

    @Provides
    fun provideSubscription(impl: GetSubscriptionUseCase.Impl): GetSubscriptionUseCase = impl
}
