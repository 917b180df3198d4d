package intents

import android.content.Intent

private const val EXTRA_ORIGIN_ACTIVITY = "intents.ORIGIN_ACTIVITY"

/** The screen that handed this intent over, if it named itself. */
fun Intent.originActivity(): Class<*>? = getStringExtra(EXTRA_ORIGIN_ACTIVITY)?.let { Class.forName(it) }

fun Intent.putOriginActivity(activity: Class<*>): Intent = putExtra(EXTRA_ORIGIN_ACTIVITY, activity.name)
