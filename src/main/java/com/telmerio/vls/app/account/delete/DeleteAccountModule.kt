package com.telmerio.vls.app.account.delete

import usecase.DeleteAccount

class DeleteAccountModule {

    fun providePresenter(impl: DeleteAccountPresenterImpl): AccountDeletePresenter = impl

    fun provideUseCases(deleteAccount: DeleteAccount): DeleteAccountUseCases = DeleteAccountUseCasesImpl(deleteAccount)

    /**
     * The activity itself serves as the view for the presenter.
     */
    fun provideView(activity: DeleteAccountActivity): DeleteAccountView = activity

    /**
     * Exposes the injected DeleteAccount as DeleteAccountUseCases.
     */
    class DeleteAccountUseCasesImpl(override val deleteAccount: DeleteAccount) : DeleteAccountUseCases
}
