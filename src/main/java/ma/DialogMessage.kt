package ma

import androidx.annotation.StringRes

/** The title and the message of a dialog that a presenter asks its screen to show. */
data class DialogMessage(@StringRes val title: Int, @StringRes val message: Int)
