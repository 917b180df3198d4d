/*
 * Bundles the three use cases ResetPasswordModule provides, so they can be injected as a single
 * object.
 */
package com.telmerio.vls.app.account.reset

import selfcare.SendSelfCareUseCase
import user.ResetPasswordUseCase
import user.UpdateUserUseCase

interface ResetUseCases {
    val resetPasswordUseCase: ResetPasswordUseCase
    val updateUserUseCase: UpdateUserUseCase
    val sendSelfCareUseCase: SendSelfCareUseCase
}
