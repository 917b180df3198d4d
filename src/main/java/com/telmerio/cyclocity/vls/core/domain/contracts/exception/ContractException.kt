package com.telmerio.cyclocity.vls.core.domain.contracts.exception

/**
 * A failure about the operator's contract.
 */
open class ContractException(message: String) : IllegalStateException(message) {

    /** The contract is read before the backend gave it. */
    class NotInitialized : ContractException("The contract is not loaded yet")
}
