/*
 * Returns the same injected CRC shop loader on every call to getLoadCrcShop.
 */
package contactus

import shopdomain.LoadCrcShopUseCase

class ContactUsUseCasesImpl(
    private val loadCrcShop: LoadCrcShopUseCase
) : ContactUsUseCases {
    override fun getLoadCrcShop(): LoadCrcShopUseCase = loadCrcShop
}
