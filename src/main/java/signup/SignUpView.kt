/*
 * Display callbacks for the sign-up email step: progress, email feedback and identity-check
 * outcomes.
 */
package signup

import base.BaseView

interface SignUpView : BaseView<SignUpPresenter> {

    fun showProgress()
    fun hideProgress()
    fun displayInvalidEmail()
    fun displayEmail(email: String)
    fun displayEmailInUse(contractId: String)
    fun displayIdentityError(error: Throwable)
    fun displayNewUser()
}
