/*
 * Dagger module for the reset screen: binds the presenter and view interfaces to
 * ResetPasswordPresenterImpl and the activity. It also packs the reset, update-user and self-care
 * use cases into one ResetUseCases object.
 */
package com.telmerio.vls.app.account.reset

import dagger.Module
import dagger.Provides
import selfcare.SendSelfCareUseCase
import user.ResetPasswordUseCase
import user.UpdateUserUseCase

@Module
class ResetPasswordModule {

    @Provides
    fun providePresenter(impl: ResetPasswordPresenterImpl): ResetPasswordPresenter = impl

    @Provides
    fun provideUseCases(
        resetPassword: ResetPasswordUseCase,
        updateUser: UpdateUserUseCase,
        sendSelfCareUseCase: SendSelfCareUseCase
    ): ResetUseCases = ResetUseCasesImpl(resetPassword, updateUser, sendSelfCareUseCase)

    /**
     * Only stores the three use cases it is given.
     */
    class ResetUseCasesImpl(
        override val resetPasswordUseCase: ResetPasswordUseCase,
        override val updateUserUseCase: UpdateUserUseCase,
        override val sendSelfCareUseCase: SendSelfCareUseCase
    ) : ResetUseCases

    @Provides
    fun provideView(activity: ResetPasswordActivity): ResetPasswordView = activity
}
