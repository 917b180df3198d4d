/*
 * Hilt module installed in the activity component that maps three use case interfaces to their
 * nested Impl classes, so code asking for the interface receives that implementation. Each binding
 * is activity-scoped, so one instance is shared for the life of each activity.
 */
package com.telmerio.vls.app.station

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import ee.BookmarkUseCase
import ee.LoadDataUseCase
import ee.LoadStationUseCase

/**
 * Provides some methods to define [UseCase] and their implementations
 */
@Module
@InstallIn(ActivityComponent::class)
object StationBindingsModule {

    @ActivityScoped
    @Provides
    fun bindLoadStation(impl: LoadStationUseCase.Impl): LoadStationUseCase = impl

    @ActivityScoped
    @Provides
    fun bindLoadData(impl: LoadDataUseCase.Impl): LoadDataUseCase = impl

    @ActivityScoped
    @Provides
    fun bindBookmark(impl: BookmarkUseCase.Impl): BookmarkUseCase = impl

}
