/*
 * Dagger bindings for the shop screen. The activity serves as the view, and the displayed shop is
 * read from its launch intent.
 */
package com.telmerio.vls.app.shop.detail

import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import dagger.Module
import dagger.Provides
import extensions.GroupingExtras

@Module
class ShopModule {
    @Provides
    fun providePresenter(presenter: ShopPresenterImpl): ShopPresenter = presenter

    @Provides
    fun provideView(shopActivity: ShopActivity): ShopView = shopActivity

    /**
     * The intent must carry a shop, or this cast fails.
     */
    @Provides
    fun provideShop(shopActivity: ShopActivity): Shop = GroupingExtras.getShop(shopActivity.intent) as Shop
}
