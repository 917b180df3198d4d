package com.telmerio.vls.app.selfcare.utils

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.telmerio.vls.amiens.R

/**
 * The self-care questions listed by SelfCareListActivity; each opens its destination of the
 * self-care navigation graph.
 */
enum class SelfCareQuestion(@StringRes val titleRes: Int, @IdRes val destinationId: Int) {
    CHANGE_SUPPORT(R.string.selfcare_question_change_support, R.id.self_care_detail),
    UNSUBSCRIBE_ACCOUNT(R.string.selfcare_question_unsubscribe, R.id.self_care_unsubscribe)
}
