package com.telmerio.vls.widget.stepper

interface StepperCallbacks {
    /** Another name of [OnStepLifecycle.OnNextClickListener]. */
    interface OnNextClickListener : OnStepLifecycle.OnNextClickListener
}
