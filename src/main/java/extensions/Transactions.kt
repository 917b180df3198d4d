/*
 * Passes a Transaction to RegularizeActivity as a serializable extra. The getter returns it
 * untyped, so readers must cast.
 */
package extensions

import android.app.Activity
import android.content.Intent
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import com.telmerio.vls.app.payments.regularize.RegularizeActivity

private const val EXTRA_TRANSACTION = "extras.TRANSACTION"

fun Intent.getTransactionExtra(): Any? = getSerializableExtra(EXTRA_TRANSACTION)

fun Intent.putTransactionExtra(transaction: Transaction): Intent = putExtra(EXTRA_TRANSACTION, transaction)

/** Opens the payment of [transaction] (regularizing it). */
fun Activity.navigateWithTransaction(transaction: Transaction) {
    // Starts the screen from this activity with the transaction attached.
    startActivity(Intent(this, RegularizeActivity::class.java).putTransactionExtra(transaction))
}
