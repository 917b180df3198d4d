/*
 * Maps each home menu item id to the activity it opens, and starts screens from an activity.
 * navigateTo looks the id up in HOME_SCREENS and launches that screen, while navigateHome returns
 * to HomeActivity instead of stacking another copy of it.
 */
package navigation

import android.app.Activity
import android.content.Intent
import androidx.annotation.IdRes
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.news.details.NewsDetailActivity
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.app.statistics.StatisticsActivity
import com.telmerio.vls.app.account.changeMail.ChangeMailActivity
import com.telmerio.vls.app.account.complete.CompleteAccountActivity
import com.telmerio.vls.app.account.delete.DeleteAccountActivity
import com.telmerio.vls.app.account.reset.ResetPasswordActivity
import com.telmerio.vls.app.home.HomeActivity
import com.telmerio.vls.app.trips.TripsActivity
import com.telmerio.vls.app.selfcare.list.SelfCareListActivity
import com.telmerio.vls.app.settings.SettingsActivity

/**
 * The screen that each entry of the home menu (res/menu/home.xml) opens.
 */
val HOME_SCREENS: Map<Int, Class<out Activity>> = mapOf(
    // account screens
    R.id.nav_change_mail to ChangeMailActivity::class.java,
    R.id.nav_reset_password to ResetPasswordActivity::class.java,
    R.id.nav_delete_account to DeleteAccountActivity::class.java,
    R.id.nav_complete_account to CompleteAccountActivity::class.java,
    // sign-up and subscription
    R.id.nav_sign_up to com.telmerio.vls.app.signup.SignUpActivity::class.java,
    R.id.nav_subscribe to com.telmerio.vls.app.subscribe.SubscribeActivity::class.java,
    // contact, shop, favourites, station
    R.id.nav_contact_us to com.telmerio.vls.app.contactus.ContactUsActivity::class.java,
    R.id.nav_favorite_stations to com.telmerio.vls.app.account.favorite.FavoritesStationsActivity::class.java,
    // trips
    R.id.nav_trips to TripsActivity::class.java,
    // statistics, news, offers
    R.id.nav_statistics to StatisticsActivity::class.java,
    R.id.nav_news to NewsDetailActivity::class.java,
    R.id.nav_offers to OffersActivity::class.java,
    // self-care and logging
    R.id.nav_self_care to SelfCareListActivity::class.java,
    R.id.nav_settings to SettingsActivity::class.java,
    // map
    R.id.nav_search_map to com.telmerio.vls.app.map.search.SearchMapActivity::class.java,
    // payments
)

/**
 * FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing HomeActivity in the task.
 * FLAG_ACTIVITY_SINGLE_TOP makes that instance receive the intent in onNewIntent rather than be
 * recreated. If no HomeActivity is in the task, a new one starts.
 */
fun Activity.navigateHome() {
    startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
}

fun Activity.navigateTo(@IdRes destination: Int) {
    // getValue throws NoSuchElementException for an id missing from HOME_SCREENS, so each id
    // passed here needs an entry. For example, R.id.nav_trips starts TripsActivity. No flags are
    // set, so each call starts the screen like a plain launch.
    startActivity(Intent(this, HOME_SCREENS.getValue(destination)))
}
