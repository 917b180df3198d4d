/*
 * Maps each of the three use case interfaces to its Impl, so the injector that installs this
 * module hands out the Impl wherever the interface is asked for.
 */
package com.telmerio.vls.app.account.reset

import dagger.Module
import dagger.Provides
import selfcare.SendSelfCareUseCase
import user.ResetPasswordUseCase
import user.UpdateUserUseCase

/**
 * Binds the reset flow's use cases to their Impl classes.
 */
@Module
object ResetUseCasesModule {
    @Provides fun provideResetPassword(impl: ResetPasswordUseCase.Impl): ResetPasswordUseCase = impl

    @Provides fun provideUpdateUser(impl: UpdateUserUseCase.Impl): UpdateUserUseCase = impl

    @Provides fun provideSendSelfCare(impl: SendSelfCareUseCase.Impl): SendSelfCareUseCase = impl
}
