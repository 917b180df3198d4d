package com.telmerio.vls.widget.stepper

/**
 * A step action's failure. [Validation]: the screen has already told the user why, so the stepper
 * only stays on the step.
 */
open class StepException : Exception() {
    class Validation : StepException()
}
