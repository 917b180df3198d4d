package signup

import base.BaseView

interface SignUpView : BaseView<SignUpPresenter> {

    fun showProgress()
    fun hideProgress()
    fun displayInvalidEmail()
    fun displayEmail(email: String)
    /**
     * Receives the id of the other contract, not an email address.
     */
    fun displayEmailInUse(email: String)
    fun displayIdentityError(error: Throwable)
    fun displayNewUser()
}
