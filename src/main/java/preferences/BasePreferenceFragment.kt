package preferences

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import dagger.android.support.AndroidSupportInjection

/**
 * A preference screen that is injected when it attaches.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
