package com.telmerio.vls.app.account.delete

import usecase.DeleteAccount

object DeleteAccountBindingModule {

    /**
     * Binds the DeleteAccount interface to its Impl for injection.
     */
    fun bindDeleteAccount(impl: DeleteAccount.Impl): DeleteAccount = impl
}
