package extras

import android.content.Intent
import intents.originActivity

/** Whether the screen was opened by a hand-over from another screen (a redirect). */
fun Intent.isDestination(): Boolean = originActivity() != null
