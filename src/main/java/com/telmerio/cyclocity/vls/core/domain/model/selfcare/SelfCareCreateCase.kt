package com.telmerio.cyclocity.vls.core.domain.model.selfcare

/**
 * A self-care case sent to the backend; [type] tells which.
 */
open class SelfCareCreateCase(val type: String) {
    enum class Resolution {
        SETTLE_PAYMENT, SETTLE_PAYMENT_KO
    }
}

class SelfCareCreateCaseRegularizePayment(val resolution: Resolution) :
    SelfCareCreateCase("REGULARIZE_PAYMENT")
