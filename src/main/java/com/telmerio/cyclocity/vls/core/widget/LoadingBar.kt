/*
 * Holds a spinner, a message and a button in one centred row. The view starts hidden. show() shows
 * only the spinner, showMessage and showError show only the text (plus the button when given), and
 * any button click hides the whole bar.
 */
package com.telmerio.cyclocity.vls.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.R
import errors.ErrorMessages

/**
 * A bar that shows a progress while a screen loads, or a message when loading failed.
 */
class LoadingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val message = TextView(context)
    /**
     * Hides the bar on click, whatever text the button shows.
     */
    private val button = Button(context).apply { setOnClickListener { hide() } }

    init {
        gravity = Gravity.CENTER
        addView(progress)
        addView(message)
        addView(button)
        // Hidden until a caller asks for loading or a message.
        hide()
    }

    /**
     * Shows only the spinner; with null texts the message and button stay hidden.
     */
    fun show() = display(loading = true, text = null, buttonText = null)

    fun hide() {
        visibility = GONE
    }

    /**
     * Turns the throwable into text through ErrorMessages, passing error_generic along with it.
     */
    fun showError(error: Throwable) =
        showMessage(ErrorMessages.getErrorMessage(error, context, R.string.error_generic))

    /**
     * With no button text, only the message shows; e.g. showMessage("Empty") hides both the
     * spinner and the button.
     */
    fun showMessage(message: String, messageButton: String? = null) = display(false, message, messageButton)

    /**
     * Sets all three children on every call, so nothing from an earlier state stays visible.
     */
    private fun display(loading: Boolean, text: String?, buttonText: String?) {
        visibility = VISIBLE
        progress.visibility = if (loading) VISIBLE else GONE
        message.text = text
        // A null text hides the message view rather than leaving a blank gap.
        message.visibility = if (text == null) GONE else VISIBLE
        button.text = buttonText
        button.visibility = if (buttonText == null) GONE else VISIBLE
    }
}
