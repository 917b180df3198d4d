/*
 * Contract for submitting a new address, whose returned Completable drives the stepper's
 * validation.
 */
package com.telmerio.vls.app.account.changeMail

import base.BasePresenter
import io.reactivex.rxjava3.core.Completable

/**
 * Change of "mail" request
 */
interface ChangeMailPresenter : BasePresenter {
    fun submitEmailChange(email: String, redirected: Boolean): Completable
}
