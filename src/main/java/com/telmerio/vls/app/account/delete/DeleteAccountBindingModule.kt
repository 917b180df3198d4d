/*
 * Dagger module that supplies DeleteAccount.Impl wherever the DeleteAccount interface is
 * requested.
 */
package com.telmerio.vls.app.account.delete

import dagger.Module
import dagger.Provides
import usecase.DeleteAccount

@Module
object DeleteAccountBindingModule {

    @Provides
    fun bindDeleteAccount(impl: DeleteAccount.Impl): DeleteAccount = impl
}
