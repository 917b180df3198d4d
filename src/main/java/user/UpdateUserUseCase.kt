/*
 * Changes a password in two calls: VlsApi.findAccounts looks the account up by email, then
 * updatePassword is sent for the first match's id.
 */
package user

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Sets the password of the account that has the given email.
 */
interface UpdateUserUseCase {
    data class Params(val email: String, val password: String)

    fun execute(params: Params): Completable

    class Impl @Inject constructor(private val api: VlsApi) : UpdateUserUseCase {
        /**
         * With an empty result list the Completable fails with a RetrofitApiException carrying
         * 404, and updatePassword is never called; when several accounts match, only the first is
         * updated.
         */
        override fun execute(params: Params): Completable =
            api.findAccounts(params.email, null).flatMapCompletable { accounts ->
                val account = accounts.firstOrNull()
                    ?: return@flatMapCompletable Completable.error(RetrofitApiException(404, "No account with this email"))
                api.updatePassword(account.id, VlsApi.PasswordChange(params.password))
            }
    }
}
