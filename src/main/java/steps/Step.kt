package steps

import androidx.annotation.IdRes

/** A step of a `StepperView`, named by the id of its `StepView`. */
class Step(@IdRes val id: Int)
