package com.telmerio.vls.widget.stepper

interface StepLifecycle {
    /** ON_CREATE: the step is shown for the first time. */
    enum class Event { ON_CREATE }

    /**
     * INITIALIZE: the step is entered. VALIDATE, then ON_NEXT: the user asks for the next step.
     */
    enum class Work { INITIALIZE, VALIDATE, ON_NEXT }
}
