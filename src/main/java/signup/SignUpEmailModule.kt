/*
 * Dagger module exposing the sign-up email step fragment as the SignUpView.
 */
package signup

import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment
import dagger.Module
import dagger.Provides

@Module
class SignUpEmailModule {

    @Provides
    fun provideView(fragment: SignUpEmailFragment): SignUpView = fragment
}
