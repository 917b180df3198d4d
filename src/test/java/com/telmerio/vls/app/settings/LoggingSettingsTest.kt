/*
 * Tests the logging settings inside SettingsActivity. The summary shows the formatted size of the
 * log files, the clear preference empties them, and export offers to clear only when the share
 * comes back with RESULT_OK. `fragment` writes a log line and then sets up the activity, both
 * lazily on first use, so the logs are never empty when the screen opens. `shownSummary` lets the
 * main looper run for 100 ms and then reads the summary of the first row of the preference list.
 */
package com.telmerio.vls.app.settings

import android.app.Activity
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import java.time.Duration
import androidx.preference.Preference
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.vls.amiens.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LoggingSettingsTest {
    /**
     * Only built here. It is set up the first time `fragment` is read.
     */
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java)

    private val fragment by lazy {
        // Logged before setup so the first summary shows a non-zero size.
        Timber.i("A line for the logs")
        controller.setup().get().supportFragmentManager.findFragmentById(R.id.settingsContainer) as LoggingSettingsFragment
    }

    private fun shownSummary(): String = fragment.listView.let {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Assumes the logging size preference is the first row of the list.
        it.getChildAt(0).findViewById<TextView>(android.R.id.summary).text.toString()
    }

    private fun click(key: String) = fragment.findPreference<Preference>(key)!!.performClick()

    @Test
    fun summaryShowsTheLogsSizeAndClearEmptiesThem() {
        val before = shownSummary()
        assertEquals(Formatter.formatFileSize(fragment.context, fragment.fileTree.getTotalSize()), before)
        Timber.i("Another line, logged while the screen is open")
        // Pausing and resuming makes the screen read the size again, so the line logged while it
        // was open must change the summary.
        controller.pause().resume()
        assertNotEquals(before, shownSummary())
        click("PREF_LOGGING_CLEAR_KEY")
        // Checks the files themselves and then the summary, which must show the formatted zero
        // size.
        assertEquals(0L, fragment.fileTree.getTotalSize())
        assertEquals(Formatter.formatFileSize(fragment.context, 0), shownSummary())
    }

    @Test
    fun clearDialogShowsOnlyAfterAShareThatWentThrough() {
        val activity = fragment.requireActivity()
        click("PREF_LOGGING_EXPORT_KEY")
        // A cancelled share must not lead to the clear dialog.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(ShadowDialog.getLatestDialog())
        click("PREF_LOGGING_EXPORT_KEY")
        // Only this accepted share is followed by the dialog, and the logs are still full until it
        // is confirmed.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val dialog = ShadowDialog.getLatestDialog() as VLSDialog
        assertNotEquals(0L, fragment.fileTree.getTotalSize())
        dialog.findViewById<View>(R.id.ok).performClick()
        // Lets the work posted by the OK click run before the size is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, fragment.fileTree.getTotalSize())
    }
}
