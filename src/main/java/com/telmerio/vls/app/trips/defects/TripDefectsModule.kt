/*
 * Binds TripDefectsFragment as the trip defects view and TripDefectsPresenter.Impl as its
 * presenter for injection.
 */
package com.telmerio.vls.app.trips.defects

import dagger.Module
import dagger.Provides
import tripdefects.TripDefectsPresenter
import tripdefects.TripDefectsView

@Module
class TripDefectsModule {
    @Provides
    fun provideView(fragment: TripDefectsFragment): TripDefectsView = fragment

    @Provides
    fun providePresenter(impl: TripDefectsPresenter.Impl): TripDefectsPresenter = impl
}
