/*
 * Turns a plain Fragment reference into the change-support detail fragment type.
 */
package selfcare

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.selfcare.changeSupport.detail.SelfCareChangeSupportDetailFragment

/**
 * Mapper giving real Fragment class to interface
 *
 */
object SelfCareDetailFragmentMapper {
    fun asSelfCareDetailFragment(fragment: Fragment): SelfCareChangeSupportDetailFragment {
        // Any other Fragment subclass makes this cast throw ClassCastException.
        return fragment as SelfCareChangeSupportDetailFragment
    }
}
