package selfcarebase

import base.BasePresenter

/**
 * A self-care screen's presenter: it loads the signed-in account's subscription when the screen starts.
 */
interface SelfCarePresenter : BasePresenter
