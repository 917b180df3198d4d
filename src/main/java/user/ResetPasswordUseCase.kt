package user

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Asks the backend to mail a password reset link to an address.
 */
interface ResetPasswordUseCase {
    data class Params(val email: String)

    fun execute(params: Params): Completable

    class Impl @Inject constructor(private val api: VlsApi) : ResetPasswordUseCase {
        override fun execute(params: Params): Completable = api.resetPassword(params)
    }
}
