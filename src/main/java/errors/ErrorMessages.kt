package errors

import android.content.Context
import androidx.annotation.StringRes
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.vls.amiens.R
import java.io.IOException

/**
 * The message a screen shows for a failure: a failed connection says so, any other error
 * (the backend's answers included) shows [fallback].
 */
object ErrorMessages {
    fun getErrorMessage(error: Throwable, context: Context, @StringRes fallback: Int): String =
        context.getString(if (error is IOException && error !is RetrofitApiException) R.string.error_network else fallback)
}
