/*
 * Dagger wiring for the contact-us screen: the fragment serves as the view, the CRC shop loader is
 * wrapped in ContactUsUseCasesImpl, and the presenter and loader interfaces map to their
 * implementations.
 */
package contactus

import com.telmerio.vls.app.contactus.ContactUsFragment
import dagger.Module
import dagger.Provides
import shopdata.LoadCrcShopImpl
import shopdomain.LoadCrcShopUseCase

@Module
class ContactUsModule {

    @Provides
    fun provideView(fragment: ContactUsFragment): ContactUsView = fragment

    @Provides
    fun provideUseCases(
        loadCrcShop: LoadCrcShopUseCase
    ): ContactUsUseCases = ContactUsUseCasesImpl(loadCrcShop)

    @Provides
    fun bindPresenter(impl: ContactUsPresenterImpl): ContactUsPresenter = impl

    @Provides
    fun bindLoadCrcShop(impl: LoadCrcShopImpl): LoadCrcShopUseCase = impl
}
