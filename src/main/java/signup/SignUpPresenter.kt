/*
 * Sign-up presenter contract; it adds nothing beyond BasePresenter.
 */
package signup

import base.BasePresenter

interface SignUpPresenter : BasePresenter
