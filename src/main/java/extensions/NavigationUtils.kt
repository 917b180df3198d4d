/*
 * Forwards a navigation action id and its arguments to the given NavController.
 */
package extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

object NavigationUtils {
    fun navigate(controller: NavController, @IdRes action: Int, args: Bundle) {
        controller.navigate(action, args)
    }
}
