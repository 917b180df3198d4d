/*
 * Looks up accounts that match the email and the signed-in account id. It deletes that account
 * only if the lookup returned any.
 */
package usecase

import base.AccountManager
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import io.reactivex.rxjava3.core.Completable
import java.util.UUID
import javax.inject.Inject

/**
 * Deletes the signed-in account once the given email is found to be its own.
 */
interface DeleteAccount {
    data class Request(val email: String)

    fun execute(request: Request): Completable

    class Impl @Inject constructor(
        private val api: VlsApi,
        private val accountManager: AccountManager
    ) : DeleteAccount {
        override fun execute(request: Request): Completable {
            // With no signed-in account, this cast throws straight from execute, not as an error
            // of the returned Completable.
            val accountId = accountManager.accountId as UUID
            // An empty lookup becomes a RetrofitApiException with code 404. Otherwise the
            // signed-in id is deleted, not any of the accounts found.
            return api.findAccounts(request.email, accountId).flatMapCompletable { accounts ->
                if (accounts.isEmpty()) Completable.error(RetrofitApiException(404, "No account with this email"))
                else api.deleteAccount(accountId)
            }
        }
    }
}
