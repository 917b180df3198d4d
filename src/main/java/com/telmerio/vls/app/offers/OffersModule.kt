/*
 * Lets Dagger serve OffersPresenterImpl as OffersPresenter and OffersFragment as OffersView.
 */
package com.telmerio.vls.app.offers

import dagger.Module
import dagger.Provides

@Module
class OffersModule {
    @Provides
    fun providePresenter(presenter: OffersPresenterImpl): OffersPresenter = presenter

    @Provides
    fun provideView(fragment: OffersFragment): OffersView = fragment
}
