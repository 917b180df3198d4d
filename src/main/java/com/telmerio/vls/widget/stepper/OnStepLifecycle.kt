package com.telmerio.vls.widget.stepper

import android.view.View
import androidx.annotation.IdRes
import steps.Step

/**
 * Marks a public method without parameters that runs on [event] of the step [step] (hosts as for
 * [StepAction]).
 */
@Target(AnnotationTarget.FUNCTION)
annotation class OnStepLifecycle(val event: StepLifecycle.Event, @IdRes val step: Int = View.NO_ID) {

    /** Hears a [StepperView]'s moves: [onStepChanged] on each step shown, [onSteppingFinished] past the last. */
    interface OnStepChangedListener {
        fun onStepChanged(step: Step)

        fun onSteppingFinished() {}
    }
}
