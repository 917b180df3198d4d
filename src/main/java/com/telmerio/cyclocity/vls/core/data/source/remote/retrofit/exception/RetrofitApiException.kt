package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception

import java.io.IOException

/**
 * A backend call answered with an HTTP error [code].
 */
class RetrofitApiException(val code: Int, message: String) : IOException("HTTP $code $message") {

    class ApiError(private val code: Int) {
        fun isNotFound(): Boolean = code == 404
    }

    fun apiError(): ApiError = ApiError(code)
}
