/*
 * Gives the contact-us presenter access to its CRC shop loading use case.
 */
package contactus

import shopdomain.LoadCrcShopUseCase

interface ContactUsUseCases {
    fun getLoadCrcShop(): LoadCrcShopUseCase
}
