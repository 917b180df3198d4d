/*
 * Looks up the signed-in account: AccountManager gives the configured id, and GetAccountUseCase
 * fetches that account.
 */
package cc

import account.GetAccountUseCase
import base.AccountManager
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The signed-in account; fails when no account is signed in.
 */
interface AuthenticateUseCase {
    fun execute(): Single<Account>

    class Impl @Inject constructor(
        private val accountManager: AccountManager,
        private val getAccount: GetAccountUseCase.Impl
    ) : AuthenticateUseCase {
        // With no id, the failure comes as an error Single rather than a thrown exception, so it
        // reaches the subscriber.
        override fun execute(): Single<Account> = accountManager.accountId
            ?.let { getAccount.execute(GetAccountUseCase.Params(it)) }
            ?: Single.error(IllegalStateException("No account is signed in"))
    }
}
