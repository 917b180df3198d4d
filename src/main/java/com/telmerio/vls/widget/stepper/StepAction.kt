package com.telmerio.vls.widget.stepper

import android.view.View
import androidx.annotation.IdRes

/**
 * Marks a public method without parameters that returns a `reactive.StepResult` for [work] of the
 * step [step], on the screen that holds the [StepperView] or on a fragment inside a step. Left out,
 * [step] is the step that holds the fragment.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class StepAction(@IdRes val step: Int = View.NO_ID, val work: StepLifecycle.Work)
