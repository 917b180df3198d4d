package com.telmerio.cyclocity.vls.core.domain.model.account

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * An account of the backend. It is complete ([isValid]) once civility, names and birthday are known.
 */
data class Account(
    val id: UUID,
    val email: String? = null,
    val sex: Sex? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthday: Date? = null
) : Serializable {

    val isValid: Boolean
        get() = sex != null && !firstName.isNullOrBlank() && !lastName.isNullOrBlank() && birthday != null

    /** Codes start at 1; 0 stands for no civility. */
    enum class Sex(val code: Int) {
        MALE(1), FEMALE(2), OTHER(3);

        companion object {
            fun toCode(sex: Sex?): Int = sex?.code ?: 0

            fun fromCode(code: Int): Sex? = values().firstOrNull { it.code == code }
        }
    }
}
