package signup

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment

/**
 * Mapper giving real Fragment class to interface
 *
 */
object SignUpEmailFragmentMapper {
    /**
     * Throws ClassCastException when given any other fragment type.
     */
    fun asSignUpEmailFragment(fragment: Fragment): SignUpEmailFragment {
        return fragment as SignUpEmailFragment
    }
}
