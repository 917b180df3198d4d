/*
 * Shows the app's message dialogs and raises the soft keyboard. Each dialog helper builds a
 * VLSDialog.Builder with an OK button, shows it through the builder's show(), and returns that
 * builder.
 */
package com.telmerio.cyclocity.vls.core.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import com.telmerio.cyclocity.vls.core.R
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import errors.ErrorMessages

/**
 * Each dialog is shown at once; the returned builder can still change it (e.g. its title).
 */
object AndroidUtils {

    /**
     * Turns the throwable into text through ErrorMessages, passing R.string.error_generic along
     * with it, and shows that text under the error title.
     */
    fun showErrorDialog(context: Context, error: Throwable): VLSDialog.Builder =
        show(context, R.string.error_title, ErrorMessages.getErrorMessage(error, context, R.string.error_generic))

    /**
     * Shows the given string resource under the same error title.
     */
    fun showErrorDialog(context: Context, @StringRes message: Int): VLSDialog.Builder =
        show(context, R.string.error_title, context.getText(message))

    /**
     * Shows a message with no title, unlike the error helpers.
     */
    fun showMessage(context: Context, @StringRes message: Int): VLSDialog.Builder =
        VLSDialog.Builder(context).setMessage(message).setOkButton(R.string.ok).also { it.show() }

    /**
     * The shared path for both error dialogs: it sets the title, message and OK button, then shows
     * the dialog.
     */
    private fun show(context: Context, @StringRes title: Int, message: CharSequence): VLSDialog.Builder =
        VLSDialog.Builder(context).setTitle(title).setMessage(message).setOkButton(R.string.ok).also { it.show() }

    /**
     * The focus request comes first because the input method manager shows the keyboard for the
     * focused view.
     */
    fun showKeyboard(view: View) {
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may still keep it
        // hidden.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
