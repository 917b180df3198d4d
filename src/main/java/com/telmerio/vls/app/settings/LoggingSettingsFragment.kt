/*
 * Builds the logging preferences screen, which lets the user view, share or delete the files held
 * by the injected FileTree. The group's summary shows the current total log size, and a refresh of
 * the screen after each change updates it. Sharing goes through an activity result contract. Only
 * a successful share leads to a dialog offering to delete the logs, and confirming it runs the
 * same clear path as the clear preference.
 */
package com.telmerio.vls.app.settings

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.vls.amiens.R
import helpers.ShareHelper
import javax.inject.Inject
import logging.FileTree
import preferences.BasePreferenceFragment

class LoggingSettingsFragment : BasePreferenceFragment() {
    @Inject
    lateinit var fileTree: FileTree

    /**
     * Assigned in onAttach, so shareLogs only works after the fragment is attached.
     */
    private lateinit var exportLogs: ActivityResultLauncher<ShareHelper.ShareContract.ShareContent>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.logging, rootKey)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered during attach, which is early enough in the lifecycle for
        // registerForActivityResult to accept it.
        exportLogs = registerForActivityResult(ShareHelper.ShareContract()) {
            showClearLogsDialog(it)
        }
    }

    override fun onResume() {
        super.onResume()
        updateSummaries()
    }

    private fun clearLogs() {
        fileTree.clear()
        // The summaries are refreshed right after clearing, so the size shown drops without
        // waiting for onResume.
        updateSummaries()
    }

    private fun shareLogs() {
        val args = ShareHelper.ShareContract.ShareContent(fileTree.getShareFile(), "text/plain")
        exportLogs.launch(args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // If the group is missing from the XML, none of the summary or click handlers below are
        // installed.
        val prefGroup: PreferenceGroup? = findPreference(PREF_LOGGING_KEY)
        if (prefGroup == null) {
            return
        }

        // The size is read again each time the summary is drawn, so it is never a cached value.
        prefGroup.setSummaryProvider {
            Formatter.formatFileSize(context, fileTree.getTotalSize())
        }

        // Each handler returns true to mark the click as handled.
        prefGroup.findPreference<Preference>(PREF_LOGGING_VIEW_KEY)?.setOnPreferenceClickListener {
            viewLogs(context)
            true
        }

        prefGroup.findPreference<Preference>(PREF_LOGGING_EXPORT_KEY)?.setOnPreferenceClickListener {
            shareLogs()
            true
        }

        prefGroup.findPreference<Preference>(PREF_LOGGING_CLEAR_KEY)?.setOnPreferenceClickListener {
            clearLogs()
            true
        }
    }

    /**
     * Notifying dependents as disabled and then as enabled leaves them enabled and makes the
     * screen redraw its summaries.
     */
    private fun updateSummaries() {
        preferenceScreen.notifyDependencyChange(true)
        preferenceScreen.notifyDependencyChange(false)
    }

    private fun showClearLogsDialog(ok: Boolean) {
        // A false result from the share contract skips the dialog, so logs are only offered for
        // deletion after a successful share.
        if (!ok) {
            return
        }

        val context = requireContext()
        VLSDialog.Builder(context)
            .setTitle("Clear logs")
            .setMessage("Do you want to clear Logs ?")
            .setOkButton(R.string.ok)
            .setCancelButton(R.string.cancel)
            .setResultListener { action, _ ->
                if (action == VLSDialog.Action.OK) {
                    clearLogs()
                }
            }
            .show()
    }

    private fun viewLogs(context: Context) {
        ShareHelper.viewFile(context, fileTree.getViewFile(), "text/plain")
    }

    companion object {
        private const val PREF_LOGGING_KEY = "PREF_LOGGING_KEY"
        private const val PREF_LOGGING_VIEW_KEY = "PREF_LOGGING_VIEW_KEY"
        private const val PREF_LOGGING_EXPORT_KEY = "PREF_LOGGING_EXPORT_KEY"
        private const val PREF_LOGGING_CLEAR_KEY = "PREF_LOGGING_CLEAR_KEY"
    }
}
