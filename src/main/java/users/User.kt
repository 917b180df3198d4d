package users

/**
 * A user known to the backend: [exists] once it has an account, on the contract [contractId].
 */
class User(private val contractId: String?, private val accountId: String?) {
    fun exists(): Boolean = accountId != null

    fun contractId(): String? = contractId
}
