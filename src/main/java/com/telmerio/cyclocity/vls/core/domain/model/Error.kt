package com.telmerio.cyclocity.vls.core.domain.model

/**
 * A failure that the backend reported in its answer, with its message.
 */
class Error(message: String?) : Throwable(message)
