/*
 * Calls the reset presenter makes into the screen: progress, invalid-input dialogs, per-field
 * error clearing and focus, a recovery error and stepping back.
 */
package com.telmerio.vls.app.account.reset

import base.BaseView

interface ResetPasswordView : BaseView<ResetPasswordPresenter> {
    fun showProgress()
    fun hideProgress()

    fun showInvalidMailDialog()
    fun showInvalidPasswordDialog()

    fun clearEmailError()
    fun clearPasswordError()
    fun focusEmailInput()
    fun focusPasswordInput()

    fun showRecoveryError(error: Throwable)

    fun goToPreviousStep()
}
