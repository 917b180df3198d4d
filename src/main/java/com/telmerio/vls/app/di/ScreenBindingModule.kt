/*
 * Declares one subcomponent per activity or fragment with ContributesAndroidInjector. The inject
 * calls in BaseActivity and BindingFragment look the screen's class up here, so injection fails
 * for any screen without an entry. Every entry is a direct child of AppComponent: it sees the app
 * graph plus its own listed modules, never another entry's modules, and it gets the injected
 * screen bound as an instance.
 */
package com.telmerio.vls.app.di

import com.telmerio.vls.app.account.changeMail.ChangeMailActivity
import com.telmerio.vls.app.account.changeMail.ChangeMailModule
import com.telmerio.vls.app.account.changeMail.ChangeMailUseCasesModule
import com.telmerio.vls.app.account.complete.CompleteAccountActivity
import com.telmerio.vls.app.account.complete.CompleteAccountModule
import com.telmerio.vls.app.account.delete.DeleteAccountActivity
import com.telmerio.vls.app.account.delete.DeleteAccountBindingModule
import com.telmerio.vls.app.account.delete.DeleteAccountModule
import com.telmerio.vls.app.account.reset.ResetPasswordActivity
import com.telmerio.vls.app.account.reset.ResetPasswordModule
import com.telmerio.vls.app.account.reset.ResetUseCasesModule
import com.telmerio.vls.app.home.HomeActivity
import com.telmerio.vls.app.payments.regularize.RegularizeActivity
import com.telmerio.vls.app.payments.regularize.RegularizeModule
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity
import com.telmerio.vls.app.payments.transaction.TransactionDetailModule
import com.telmerio.vls.app.payments.transaction.TransactionUseCasesModule
import com.telmerio.vls.app.selfcare.changeSupport.detail.SelfCareChangeSupportDetailFragment
import com.telmerio.vls.app.selfcare.list.SelfCareListActivity
import com.telmerio.vls.app.selfcare.result.SelfCareFinalFragment
import com.telmerio.vls.app.selfcare.unsubscribe.SelfCareUnsubscribeFragment
import com.telmerio.vls.app.settings.LoggingSettingsFragment
import com.telmerio.vls.app.settings.SettingsActivity
import com.telmerio.vls.app.faqs.FaqsActivity
import com.telmerio.vls.app.trips.TripsActivity
import com.telmerio.vls.app.trips.TripsModule
import com.telmerio.vls.app.trips.defects.TripDefectsFragment
import com.telmerio.vls.app.trips.defects.TripDefectsModule
import com.telmerio.vls.app.trips.details.TripActivity
import com.telmerio.vls.app.trips.details.TripDetailsModule
import dagger.Module
import com.telmerio.vls.app.news.details.NewsDetailActivity
import com.telmerio.vls.app.news.details.NewsDetailFragment
import com.telmerio.vls.app.news.details.NewsDetailModule
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.app.offers.OffersFragment
import com.telmerio.vls.app.offers.OffersModule
import com.telmerio.vls.app.statistics.StatisticsActivity
import com.telmerio.vls.app.statistics.StatisticsFragment
import com.telmerio.vls.app.statistics.StatisticsModule
import dagger.android.ContributesAndroidInjector
import selfcare.SelfCareChangeSupportModule
import unsubscription.UnsubscribeModule

/**
 * One injector per screen, with the screen's own modules.
 */
@Module
abstract class ScreenBindingModule {

    /**
     * No modules: HomeActivity injects nothing, yet BaseActivity.onCreate injects every activity,
     * so the entry must exist.
     */
    @ContributesAndroidInjector
    abstract fun homeActivity(): HomeActivity

    // account screens
    @ContributesAndroidInjector(modules = [ChangeMailModule::class, ChangeMailUseCasesModule::class])
    abstract fun changeMailActivity(): ChangeMailActivity

    /**
     * The reset use case bindings exist only in this screen's subcomponent; any other screen that
     * takes them needs its own module.
     */
    @ContributesAndroidInjector(modules = [ResetPasswordModule::class, ResetUseCasesModule::class])
    abstract fun resetPasswordActivity(): ResetPasswordActivity

    @ContributesAndroidInjector(modules = [DeleteAccountModule::class, DeleteAccountBindingModule::class])
    abstract fun deleteAccountActivity(): DeleteAccountActivity

    @ContributesAndroidInjector(modules = [CompleteAccountModule::class])
    abstract fun completeAccountActivity(): CompleteAccountActivity

    // sign-up and subscription
    @ContributesAndroidInjector
    abstract fun signUpActivity(): com.telmerio.vls.app.signup.SignUpActivity

    /**
     * This fragment's subcomponent is separate from the SignUpActivity one above, so these two
     * modules are not visible to the activity.
     */
    @ContributesAndroidInjector(modules = [signup.SignUpEmailModule::class, com.telmerio.vls.app.signup.SignUpUseCasesModule::class])
    abstract fun signUpEmailFragment(): com.telmerio.vls.app.signup.step.email.SignUpEmailFragment

    @ContributesAndroidInjector
    abstract fun subscribeActivity(): com.telmerio.vls.app.subscribe.SubscribeActivity

    /**
     * ParkStepFragment gets its own subcomponent, separate from the empty one of SubscribeActivity
     * above.
     */
    @ContributesAndroidInjector(modules = [com.telmerio.vls.app.subscribe.step.park.ParkStepModule::class])
    abstract fun parkStepFragment(): com.telmerio.vls.app.subscribe.step.park.ParkStepFragment

    // contact, shop, favourites, station
    @ContributesAndroidInjector
    abstract fun contactUsActivity(): com.telmerio.vls.app.contactus.ContactUsActivity

    /**
     * ContactUsModule serves the fragment only. ContactUsActivity above needs its empty entry
     * because BaseActivity always injects.
     */
    @ContributesAndroidInjector(modules = [contactus.ContactUsModule::class])
    abstract fun contactUsFragment(): com.telmerio.vls.app.contactus.ContactUsFragment

    @ContributesAndroidInjector(modules = [com.telmerio.vls.app.shop.detail.ShopModule::class])
    abstract fun shopActivity(): com.telmerio.vls.app.shop.detail.ShopActivity

    /**
     * Both modules are visible only inside the favourites screen's subcomponent.
     */
    @ContributesAndroidInjector(modules = [com.telmerio.vls.app.account.favorite.FavoritesModule::class, com.telmerio.vls.app.account.favorite.FavoritesUseCaseBindings::class])
    abstract fun favoritesStationsActivity(): com.telmerio.vls.app.account.favorite.FavoritesStationsActivity

    /**
     * The only scoped entry here: ActivityScoped makes scoped bindings in these two modules live
     * once per StationActivity injection.
     */
    @dagger.hilt.android.scopes.ActivityScoped
    @ContributesAndroidInjector(modules = [com.telmerio.vls.app.station.StationModule::class, com.telmerio.vls.app.station.StationBindingsModule::class])
    abstract fun stationActivity(): com.telmerio.vls.app.station.StationActivity

    // trips
    @ContributesAndroidInjector(modules = [TripsModule::class])
    abstract fun tripsActivity(): TripsActivity

    /**
     * TripActivity's subcomponent holds TripDetailsModule and the trips list above holds
     * TripsModule; neither sees the other's bindings.
     */
    @ContributesAndroidInjector(modules = [TripDetailsModule::class])
    abstract fun tripActivity(): TripActivity

    /**
     * Not nested under TripActivity's subcomponent, so TripDetailsModule is not visible here;
     * TripDefectsModule must supply everything the fragment needs beyond the app graph.
     */
    @ContributesAndroidInjector(modules = [TripDefectsModule::class])
    abstract fun tripDefectsFragment(): TripDefectsFragment

    /**
     * FaqsActivity injects nothing; the entry only satisfies the injection in
     * BaseActivity.onCreate.
     */
    @ContributesAndroidInjector
    abstract fun faqsActivity(): FaqsActivity

    // statistics, news, offers
    @ContributesAndroidInjector
    abstract fun statisticsActivity(): StatisticsActivity

    @ContributesAndroidInjector(modules = [StatisticsModule::class])
    abstract fun statisticsFragment(): StatisticsFragment

    @ContributesAndroidInjector
    abstract fun newsDetailActivity(): NewsDetailActivity

    /**
     * NewsDetailModule's view binding takes NewsDetailFragment, which this subcomponent has
     * because the injected fragment is bound as an instance.
     */
    @ContributesAndroidInjector(modules = [NewsDetailModule::class])
    abstract fun newsDetailFragment(): NewsDetailFragment

    @ContributesAndroidInjector
    abstract fun offersActivity(): OffersActivity

    /**
     * OffersModule reaches the fragment, not OffersActivity, which has its own empty entry above.
     */
    @ContributesAndroidInjector(modules = [OffersModule::class])
    abstract fun offersFragment(): OffersFragment

    // self-care and logging
    @ContributesAndroidInjector
    abstract fun selfCareListActivity(): SelfCareListActivity

    @ContributesAndroidInjector(modules = [SelfCareChangeSupportModule::class])
    abstract fun selfCareChangeSupportDetailFragment(): SelfCareChangeSupportDetailFragment

    @ContributesAndroidInjector(modules = [UnsubscribeModule::class])
    abstract fun selfCareUnsubscribeFragment(): SelfCareUnsubscribeFragment

    /**
     * No modules: only app-graph bindings reach this fragment.
     */
    @ContributesAndroidInjector
    abstract fun selfCareFinalFragment(): SelfCareFinalFragment

    @ContributesAndroidInjector
    abstract fun settingsActivity(): SettingsActivity

    /**
     * No modules, like SettingsActivity above: only app-graph bindings reach this fragment.
     */
    @ContributesAndroidInjector
    abstract fun loggingSettingsFragment(): LoggingSettingsFragment

    // map
    @ContributesAndroidInjector(modules = [com.telmerio.vls.app.map.search.SearchMapModule::class])
    abstract fun searchMapActivity(): com.telmerio.vls.app.map.search.SearchMapActivity

    // payments
    @ContributesAndroidInjector(modules = [TransactionDetailModule::class, TransactionUseCasesModule::class])
    abstract fun transactionDetailActivity(): TransactionDetailActivity

    /**
     * RegularizeModule alone; unlike the transaction entry above, no separate use case module is
     * installed.
     */
    @ContributesAndroidInjector(modules = [RegularizeModule::class])
    abstract fun regularizeActivity(): RegularizeActivity
}
