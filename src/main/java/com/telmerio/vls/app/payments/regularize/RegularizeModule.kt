/*
 * Provides RegularizeActivity as RegularizeView and RegularizePresenterImpl as
 * RegularizePresenter. It also bundles the injected account, regularize and self-care use cases
 * into one RegularizeDependencies object.
 */
package com.telmerio.vls.app.payments.regularize

import account.GetAccountUseCase
import dagger.Module
import dagger.Provides
import regularization.RegularizeTransactionUseCase
import selfcare.SendSelfCareUseCase

/**
 * Wires the regularize screen: the activity as view, the presenter and its use cases.
 */
@Module(includes = [RegularizeUseCasesModule::class])
class RegularizeModule {

    @Provides
    fun provideView(activity: RegularizeActivity): RegularizeView = activity

    @Provides
    fun providePresenter(impl: RegularizePresenterImpl): RegularizePresenter = impl

    @Provides
    fun provideDependencies(
        account: GetAccountUseCase,
        regularize: RegularizeTransactionUseCase,
        selfCare: SendSelfCareUseCase
    ): RegularizeDependencies = object : RegularizeDependencies {
        override val accountUseCase = account
        override val regularizeTransaction = regularize
        override val selfCareUseCase = selfCare
    }
}
