/*
 * Builds a horizontal field from an EditText and a progress spinner at its end. The hint and input
 * type come from the layout attributes. Callers show the spinner while a value is being checked,
 * then mark the field as invalid or clear that mark.
 */
package com.telmerio.cyclocity.vls.core.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import com.telmerio.cyclocity.vls.core.R

/**
 * A text field with a progress shown while its value is checked. Reads android:hint and
 * android:inputType from the layout.
 */
open class InputText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Public so that callers can reach listeners and other settings not wrapped here.
     */
    val editText = EditText(context)
    /**
     * Starts hidden and appears only between showProgress and hideProgress.
     */
    private val progress = ProgressBar(context).apply { visibility = GONE }

    init {
        // Indices 0 and 1 in the array below follow the order of this attribute array.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType)).apply {
            editText.hint = getText(0)
            // With no android:inputType in the layout, the field falls back to plain text.
            editText.inputType = getInt(1, InputType.TYPE_CLASS_TEXT)
            // Recycling gives the TypedArray back to the system; no value can be read from it
            // after this.
            recycle()
        }
        // A width of 0 with weight 1 lets the text take all the space the spinner leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Reads and writes the EditText directly, so a set replaces the text the user typed.
     */
    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    fun showProgress() {
        progress.visibility = VISIBLE
    }

    fun hideProgress() {
        progress.visibility = GONE
    }

    /**
     * The error always uses the generic input_invalid text, whatever the cause.
     */
    fun showError() {
        editText.error = context.getString(R.string.input_invalid)
    }

    fun clearError() {
        editText.error = null
    }

    fun focus() {
        editText.requestFocus()
    }

    fun setHint(@StringRes hint: Int) {
        editText.setHint(hint)
    }
}
