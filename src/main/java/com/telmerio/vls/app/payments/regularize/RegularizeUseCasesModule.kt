/*
 * Dagger bindings that supply the injected Impl classes wherever RegularizeTransactionUseCase or
 * SendSelfCareUseCase is requested, so consumers depend only on the interfaces.
 */
package com.telmerio.vls.app.payments.regularize

import dagger.Module
import dagger.Provides
import regularization.RegularizeTransactionUseCase
import selfcare.SendSelfCareUseCase

@Module
object RegularizeUseCasesModule {

    @Provides
    fun provideRegularizeTransaction(impl: RegularizeTransactionUseCase.Impl): RegularizeTransactionUseCase {
        return impl
    }

    @Provides
    fun provideCreateCase(impl: SendSelfCareUseCase.Impl): SendSelfCareUseCase {
        return impl
    }
}
