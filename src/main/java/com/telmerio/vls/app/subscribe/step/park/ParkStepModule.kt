/*
 * Binds ParkStepFragment as the park step's view and GetParksUseCase.Impl as its use case for
 * injection.
 */
package com.telmerio.vls.app.subscribe.step.park

import dagger.Binds
import dagger.Module
import ii.ParkStepView
import usecases.GetParksUseCase

@Module
abstract class ParkStepModule {
    @Binds
    abstract fun bindView(fragment: ParkStepFragment): ParkStepView

    @Binds
    abstract fun bindGetParks(impl: GetParksUseCase.Impl): GetParksUseCase
}
