/*
 * Change-support presenter that adds nothing of its own: it passes the injected view, use cases,
 * schedulers and account manager to SelfCareBasePresenter.
 */
package selfcare

import base.AccountManager
import base.SchedulerProvider
import javax.inject.Inject
import selfcarebase.SelfCareBasePresenter
import selfcarebase.SelfCareUseCases
import selfcarebase.SelfCareView

class SelfCareChangeSupportPresenter @Inject constructor(
    override val view: SelfCareView,
    override val useCases: SelfCareUseCases,
    schedulers: SchedulerProvider,
    accountManager: AccountManager
) : SelfCareBasePresenter(view, useCases, schedulers, accountManager)
