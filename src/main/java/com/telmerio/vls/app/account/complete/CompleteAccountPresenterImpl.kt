/*
 * Loads the signed-in account, then applies each edit to a local copy and sends the copy to the
 * backend once it is valid. loadAccount must succeed before any setter runs, because each setter
 * copies the loaded account.
 */
package com.telmerio.vls.app.account.complete

import account.GetAccountUseCase
import account.UpdateAccountUseCase
import base.AccountManager
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import disposables.DisposableContainer
import extensions.addTo
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject

/**
 * Loads the signed-in account, takes each validated value, and saves the account to the backend
 * whenever it is complete.
 */
class CompleteAccountPresenterImpl @Inject constructor(
    private val view: CompleteAccountView,
    private val getAccount: GetAccountUseCase,
    private val updateAccount: UpdateAccountUseCase,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : CompleteAccountPresenter {

    /**
     * Holds every running load and save of this presenter.
     */
    override val disposables: DisposableContainer = DisposableContainer()

    /**
     * Reading this before loadAccount succeeds throws, because it is lateinit.
     */
    private lateinit var account: Account

    override fun loadAccount() {
        getAccount.execute(GetAccountUseCase.Params(accountManager.accountId as UUID))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .subscribe({ loaded ->
                account = loaded
                view.hideLoading()
                view.showAccount(loaded)
                // Called after showAccount, so the steps are set from the shown account.
                view.updateStepVisibility()
            }, view::showError)
            .addTo(disposables)
    }

    /**
     * Index 0 gives code 1 (MALE) and index 2 gives code 3 (OTHER); any other index gives a null
     * sex, and the account then stays invalid.
     */
    override fun setCivility(index: Int) = update(account.copy(sex = Account.Sex.fromCode(index + 1)))

    /**
     * Trimming stops surrounding spaces from being saved; a name of only spaces becomes empty and
     * fails isValid.
     */
    override fun setFirstName(firstName: String?) = update(account.copy(firstName = firstName?.trim()))

    override fun setLastName(lastName: String?) = update(account.copy(lastName = lastName?.trim()))

    override fun setBirthday(date: Calendar) = update(account.copy(birthday = date.time))

    private fun update(changed: Account) {
        // Kept even when invalid, so the next setter builds on this edit.
        account = changed
        // Nothing is sent until civility, both names and the birthday are all set.
        if (!changed.isValid) return
        updateAccount.execute(UpdateAccountUseCase.Params(changed))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .subscribe(view::hideLoading, view::showError)
            .addTo(disposables)
    }
}
