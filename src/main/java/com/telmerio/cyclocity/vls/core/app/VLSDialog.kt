/*
 * Builds a titled, centered dialog from a fixed container layout whose title, content, message and
 * button areas start hidden and are revealed only as their setters are called. Each button, and
 * the close button, records an action and an optional Intent through setResult and then dismisses.
 * The dismiss listener hands the last recorded pair to the result listener and disposes the shared
 * container. So every way of closing the dialog, including back or an outside tap, reports through
 * one callback. Builder wraps one dialog instance and forwards its setters for chaining.
 */
package com.telmerio.cyclocity.vls.core.app

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.telmerio.cyclocity.vls.core.R
import com.telmerio.cyclocity.vls.core.databinding.DialogContainerBinding
import views.setVisible
import disposables.DisposableContainer

open class VLSDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    enum class Action {
        OK, CANCEL, CLOSE, SELECT
    }

    /**
     * The first access comes from rootView in init, so the no-title feature is requested before
     * any content is set, as Dialog requires.
     */
    private val binding: DialogContainerBinding by lazy {
        DialogContainerBinding.inflate(layoutInflater).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setGravity(Gravity.CENTER)
        }
    }

    private val rootView: View by lazy { binding.root }
    /**
     * Subclasses add their subscriptions here. They are disposed when the dialog is dismissed.
     */
    protected val disposables by lazy { DisposableContainer() }

    private var listener: ((Action, Intent?) -> Unit)? = null
    private var resultIntent: Intent? = null
    /**
     * Dismissal without a button click (back press, outside tap) keeps this default and reports
     * CLOSE with a null intent.
     */
    private var action: Action = Action.CLOSE

    init {
        // Calls the base implementation directly, because the overrides below would put the root
        // into its own contentContainer.
        super.setContentView(rootView)

        binding.apply {
            title.visibility = View.GONE
            contentContainer.visibility = View.GONE
            message.visibility = View.GONE
            buttonsContainer.visibility = View.GONE
            cancel.visibility = View.GONE
            ok.visibility = View.GONE

            closeButton.setOnClickListener {
                setResult(Action.CLOSE, null)
                dismiss()
            }
        }

        // The listener is read at dismiss time, so setResultListener may be called at any point
        // before the dialog closes.
        setOnDismissListener {
            listener?.invoke(action, resultIntent)
            disposables.dispose()
        }
    }

    /**
     * This override is final, so a subclass's layout always goes into contentContainer. The layout
     * is inflated with a null parent and then sized by the overload below.
     */
    final override fun setContentView(layoutResID: Int) {
        setContentView(View.inflate(context, layoutResID, null))
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getText(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        binding.title.apply {
            text = title
            visibility = View.VISIBLE
        }
    }

    /**
     * Supplies the default size: full width, height wrapping the content.
     */
    final override fun setContentView(view: View) {
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Views are appended, so repeated calls stack them. It hides the message, but a later
     * setMessage shows it again alongside the content.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        binding.contentContainer.addView(view, params)
        binding.message.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    fun setDoNotAskAgain(isDoNotAsk: Boolean) {
        binding.doNotAskAgainCheckBox.setVisible(isDoNotAsk)
    }

    fun setMessage(textRes: Int) {
        setMessage(context.getText(textRes))
    }

    fun setMessage(text: CharSequence?) {
        binding.contentText.text = text
        binding.message.visibility = View.VISIBLE
    }

    fun setCancelButton(textRes: Int) {
        binding.cancel.setText(textRes)
        binding.cancel.setOnClickListener {
            val intent = Intent().apply {
                // The checkbox state is read at click time, even when setDoNotAskAgain(false) has
                // hidden it.
                putExtra("DO_NOT_ASK_KEY", binding.doNotAskAgainCheckBox.isChecked)
            }
            setResult(Action.CANCEL, intent)
            dismiss()
        }
        binding.cancel.visibility = View.VISIBLE
        binding.buttonsContainer.visibility = View.VISIBLE
    }

    fun setResultListener(listener: ((Action, Intent?) -> Unit)?) {
        this.listener = listener
    }

    fun setOkButton(textRes: Int) {
        binding.ok.setText(textRes)
        binding.ok.setOnClickListener {
            val intent = Intent().apply {
                putExtra("DO_NOT_ASK_KEY", binding.doNotAskAgainCheckBox.isChecked)
            }
            setResult(Action.OK, intent)
            dismiss()
        }
        binding.ok.visibility = View.VISIBLE
        binding.buttonsContainer.visibility = View.VISIBLE
    }

    /**
     * Only the last call before dismissal is delivered. For example, setResult(OK, i) followed by
     * a close click reports CLOSE with a null intent.
     */
    fun setResult(action: Action, intent: Intent? = null) {
        this.action = action
        this.resultIntent = intent
    }

    class Builder(context: Context) {

        private val dialog = VLSDialog(context)

        init {
            // Outside taps dismiss the dialog and so report CLOSE, unless setCancelable(false) is
            // also used.
            dialog.setCanceledOnTouchOutside(true)
        }

        /**
         * Exposes the dialog without showing it, e.g. for a subclass-free setResult call.
         */
        fun getDialog(): VLSDialog = dialog

        fun setCancelable(cancelable: Boolean): Builder {
            dialog.setCancelable(cancelable)
            return this
        }

        fun setDoNotAskAgain(isDoNotAsk: Boolean): Builder {
            dialog.setDoNotAskAgain(isDoNotAsk)
            return this
        }

        fun setMessage(textRes: Int): Builder {
            dialog.setMessage(textRes)
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            dialog.setMessage(text)
            return this
        }

        fun setCancelButton(textRes: Int): Builder {
            dialog.setCancelButton(textRes)
            return this
        }

        fun setResultListener(listener: ((Action, Intent?) -> Unit)?): Builder {
            dialog.setResultListener(listener)
            return this
        }

        fun setOkButton(textRes: Int): Builder {
            dialog.setOkButton(textRes)
            return this
        }

        fun setTitle(titleId: Int): Builder {
            dialog.setTitle(titleId)
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            dialog.setTitle(title)
            return this
        }

        fun setContentView(layoutRes: Int): Builder {
            dialog.setContentView(layoutRes)
            return this
        }

        fun setContentView(view: View): Builder {
            dialog.setContentView(view)
            return this
        }

        /**
         * Returns the same instance the builder configured, so callers can later call dismiss or
         * setResult on it.
         */
        fun show(): VLSDialog {
            dialog.show()
            return dialog
        }
    }
}
