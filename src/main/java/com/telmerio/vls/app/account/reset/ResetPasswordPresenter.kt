/*
 * Presenter contract for the reset screen. The two validators return the StepResult that the
 * activity hands back from its step actions.
 */
package com.telmerio.vls.app.account.reset

import reactive.StepResult
import base.BasePresenter

interface ResetPasswordPresenter : BasePresenter {
    fun validateEmail(previousEmail: String?, email: String): StepResult
    fun changePassword(email: String, password: String): StepResult
    fun submitRedirect()
}
