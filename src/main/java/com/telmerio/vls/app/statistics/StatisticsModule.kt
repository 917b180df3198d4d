/*
 * Binds the statistics fragment as its view and StatisticsPresenterImpl as its presenter for
 * injection.
 */
package com.telmerio.vls.app.statistics

import dagger.Module
import dagger.Provides

@Module
class StatisticsModule {
    @Provides
    fun providePresenter(presenter: StatisticsPresenterImpl): StatisticsPresenter = presenter

    @Provides
    fun provideView(fragment: StatisticsFragment): StatisticsView = fragment
}
