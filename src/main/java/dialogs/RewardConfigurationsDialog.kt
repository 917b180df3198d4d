/*
 * Builds an alert dialog at construction. It has a title, one message line per reward
 * configuration formatted with its name and points, and an OK button that only closes it.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import com.telmerio.vls.amiens.R

/**
 * Lists the ways to earn reward points and the points each earns.
 */
class RewardConfigurationsDialog(context: Context, configurations: List<Configuration>) : AlertDialog(context) {
    init {
        setTitle(R.string.trip_rewards_title)
        // An empty list gives an empty message.
        setMessage(configurations.joinToString("\n") {
            context.getString(R.string.trip_reward_configuration, it.name, it.points)
        })
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok)) { _, _ -> }
    }
}
