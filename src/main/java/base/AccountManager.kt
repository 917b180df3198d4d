package base

import android.content.Context
import com.telmerio.vls.amiens.R
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in account. No sign-in screen is in the app: the setting `signed_in_account_id` names
 * the account (the sign-in stand-in).
 */
@Singleton
class AccountManager @Inject constructor(context: Context) {
    val accountId: UUID? = context.getString(R.string.signed_in_account_id)
        .takeIf { it.isNotEmpty() }?.let(UUID::fromString)
}
