/*
 * Gives the news detail fragment's injector its presenter and lets the presenter receive that same
 * fragment as its view.
 */
package com.telmerio.vls.app.news.details

import dagger.Module
import dagger.Provides
import newsdetail.NewsDetailPresenter
import newsdetail.NewsDetailPresenterImpl
import newsdetail.NewsDetailView

@Module
class NewsDetailModule {
    @Provides
    fun providePresenter(presenter: NewsDetailPresenterImpl): NewsDetailPresenter = presenter

    @Provides
    fun provideView(fragment: NewsDetailFragment): NewsDetailView = fragment
}
