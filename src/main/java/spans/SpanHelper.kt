package spans

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SpanHelper {
    /**
     * Greys the first [separator] within [text] (the text of [spannable]), so that the parts around
     * it stand out.
     */
    fun applySeparatorStyle(spannable: SpannableString, text: String, separator: String): CharSequence {
        val start = text.indexOf(separator)
        if (start != -1) {
            spannable.setSpan(ForegroundColorSpan(Color.GRAY), start, start + separator.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
