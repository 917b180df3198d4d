/*
 * Binds the ChangeMail use case to its Impl for injection.
 */
package com.telmerio.vls.app.account.changeMail

import dagger.Module
import dagger.Provides
import usecase.ChangeMail

@Module
object ChangeMailUseCasesModule {
    @Provides fun provideChangeMail(impl: ChangeMail.Impl): ChangeMail = impl
}
