/*
 * Binds the complete-account screen's interfaces to their implementations for Dagger.
 */
package com.telmerio.vls.app.account.complete

import account.UpdateAccountUseCase
import dagger.Module
import dagger.Provides

/**
 * Each provider below returns its argument as the interface type.
 */
@Module
class CompleteAccountModule {

    @Provides fun providePresenter(impl: CompleteAccountPresenterImpl): CompleteAccountPresenter = impl

    /**
     * The activity is the view.
     */
    @Provides fun provideView(activity: CompleteAccountActivity): CompleteAccountView = activity

    /**
     * The screen gets UpdateAccountUseCase.Impl as its update use case.
     */
    @Provides fun provideUpdateAccount(impl: UpdateAccountUseCase.Impl): UpdateAccountUseCase = impl
}
