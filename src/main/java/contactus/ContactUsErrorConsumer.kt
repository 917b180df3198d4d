/*
 * Forwards each error received from an RxJava stream to the contact-us view's load-error display.
 */
package contactus

import io.reactivex.rxjava3.functions.Consumer

internal class ContactUsErrorConsumer(private val view: ContactUsView) : Consumer<Throwable> {
    override fun accept(t: Throwable) = onError(t)

    private fun onError(error: Throwable) {
        view.displayLoadError(error)
    }
}
