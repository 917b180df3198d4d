/*
 * Fetches the contract whose code is in a string resource and keeps it in memory in this
 * singleton.
 */
package behavior

import android.content.Context
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.contracts.exception.ContractException
import com.telmerio.vls.amiens.R
import contracts.Contract
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the contract of the operator named by the setting `contract_code`, once [load] got it.
 */
@Singleton
class AccountBehavior @Inject constructor(private val context: Context, private val api: VlsApi) {

    private var loaded: Contract? = null

    /**
     * Reading this before a successful load throws ContractException.NotInitialized; isInitialized
     * tells whether a load has succeeded.
     */
    val contract: Contract
        get() = loaded ?: throw ContractException.NotInitialized()

    val isInitialized: Boolean
        get() = loaded != null

    fun contractId(): String? = loaded?.code

    /**
     * Nothing is fetched until the Completable is subscribed. Each successful subscription
     * replaces the held contract, and a failure keeps the previous one.
     */
    fun load(): Completable = api.getContract(context.getString(R.string.contract_code))
        .doOnSuccess { loaded = it }
        .ignoreElement()
}
