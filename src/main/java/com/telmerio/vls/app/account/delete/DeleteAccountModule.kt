/*
 * Dagger module that wires the delete-account screen: the presenter implementation, and a use-case
 * holder wrapping the injected DeleteAccount.
 */
package com.telmerio.vls.app.account.delete

import dagger.Module
import dagger.Provides
import usecase.DeleteAccount

@Module
class DeleteAccountModule {

    @Provides
    fun providePresenter(impl: DeleteAccountPresenterImpl): AccountDeletePresenter = impl

    @Provides
    fun provideUseCases(deleteAccount: DeleteAccount): DeleteAccountUseCases = DeleteAccountUseCasesImpl(deleteAccount)

    /**
     * The view is the activity itself, so presenter callbacks land in it.
     */
    @Provides
    fun provideView(activity: DeleteAccountActivity): DeleteAccountView = activity

    class DeleteAccountUseCasesImpl(override val deleteAccount: DeleteAccount) : DeleteAccountUseCases
}
