package analytics

import timber.log.Timber

/**
 * Screen views and events go to the log: the app has no analytics service.
 */
object AnalyticsTracker {
    fun trackScreen(context: String, category: String, action: String, label: String) =
        Timber.tag("Analytics").i("screen %s: %s / %s / %s", context, category, action, label)

    fun trackEvent(context: String, category: String, action: String, label: String) =
        Timber.tag("Analytics").i("event %s: %s / %s / %s", context, category, action, label)
}
