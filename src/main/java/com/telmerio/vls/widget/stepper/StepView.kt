package com.telmerio.vls.widget.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * One step of a [StepperView]. Layout contract:
 * ```
 * <com.telmerio.vls.widget.stepper.StepperView
 *     android:id="@+id/stepperView"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content">
 *
 *     <com.telmerio.vls.widget.stepper.StepView
 *         android:id="@+id/changeMailStep"
 *         android:title="@string/change_mail_step_1_title"
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content">
 *
 *         <include layout="@layout/change_mail_step_1" />
 *     </com.telmerio.vls.widget.stepper.StepView>
 *     ...
 * </com.telmerio.vls.widget.stepper.StepperView>
 * ```
 * - The StepViews are direct children of the StepperView, in step order; only the current step shows.
 * - android:id is the step's id (`@StepAction(step = R.id.changeMailStep)`, `Step.id`).
 * - android:title (optional) is shown above the content; android:enabled="false" (optional)
 *   disables the step from the start (`setStepEnabled`), and a disabled step is skipped.
 * - Exactly one child: the step's content, [view] (`XxxBinding.bind(binding.changeMailStep.view)`).
 *   A step fragment is that child: `<androidx.fragment.app.FragmentContainerView android:id="..."
 *   android:name="...Fragment" .../>`.
 */
class StepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** The step's content. */
    lateinit var view: View
        private set

    private val title: CharSequence? =
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title)).run { getText(0).also { recycle() } }

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        view = getChildAt(0)
        if (title != null) {
            addView(TextView(context).also {
                TextViewCompat.setTextAppearance(it, android.R.style.TextAppearance_Medium)
                it.text = title
            }, 0)
        }
    }
}
