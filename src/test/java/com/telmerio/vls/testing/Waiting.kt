package com.telmerio.vls.testing

import android.os.Looper
import com.telmerio.vls.app.VlsApplication
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds, while the io threads talk to the backend stand-in.
 */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for the condition" }
        Thread.sleep(20)
    }
}

/** The app as it starts: its contract loaded from the backend. */
fun waitForContract() = waitUntil { VlsApplication.instance.accountBehavior.isInitialized }
