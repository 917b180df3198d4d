/*
 * Binds TripsActivity as the trips view and TripsUseCases.Impl as its use cases.
 */
package com.telmerio.vls.app.trips

import dagger.Module
import dagger.Provides

@Module
class TripsModule {
    @Provides
    fun provideView(activity: TripsActivity): TripsView = activity

    @Provides
    fun provideUseCases(impl: TripsUseCases.Impl): TripsUseCases = impl
}
