/*
 * Dagger bindings for the change-mail screen. The activity serves as the view,
 * ChangeMailPresenterImpl as the presenter, and a private holder wraps the injected ChangeMail as
 * the use-case provider.
 */
package com.telmerio.vls.app.account.changeMail

import dagger.Module
import dagger.Provides
import usecase.ChangeMail

@Module
class ChangeMailModule {

    @Provides fun providePresenter(impl: ChangeMailPresenterImpl): ChangeMailPresenter = impl

    @Provides fun provideUseCases(changeMail: ChangeMail): ChangeMailUseCasesProvider =
        ChangeMailUseCases(changeMail)

    @Provides fun provideView(activity: ChangeMailActivity): ChangeMailView = activity

    private class ChangeMailUseCases(
        override val changeMail: ChangeMail
    ) : ChangeMailUseCasesProvider
}
