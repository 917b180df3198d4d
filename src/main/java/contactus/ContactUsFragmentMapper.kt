package contactus

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.contactus.ContactUsFragment

/**
 * Mapper giving real Fragment class to interface
 *
 */
object ContactUsFragmentMapper {
    /**
     * Throws ClassCastException when the fragment is not a ContactUsFragment.
     */
    fun asContactUsFragment(fragment: Fragment): ContactUsFragment {
        return fragment as ContactUsFragment
    }
}
