/*
 * Saves an account through the backend as a Completable that signals only success or failure.
 */
package account

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Saves an account's details to the backend.
 */
interface UpdateAccountUseCase {
    data class Params(val account: Account)

    fun execute(params: Params): Completable

    class Impl @Inject constructor(private val api: VlsApi) : UpdateAccountUseCase {
        /**
         * The path id comes from the account itself, so the URL and the body always name the same
         * account.
         */
        override fun execute(params: Params): Completable = api.updateAccount(params.account.id, params.account)
    }
}
