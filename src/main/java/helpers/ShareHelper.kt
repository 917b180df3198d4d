/*
 * Hands files and URIs to other apps. Files become content URIs through a FileProvider whose
 * authority is the package name plus .fileprovider, with read permission granted so the receiving
 * app can open them. Sharing and viewing both go through a chooser.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

object ShareHelper {

    /**
     * Shares a file with another app; the result tells whether the share went through.
     */
    class ShareContract : ActivityResultContract<ShareContract.ShareContent, Boolean>() {
        class ShareContent(val file: File, val mimeType: String)

        override fun createIntent(context: Context, input: ShareContent): Intent {
            val intent = Intent(Intent.ACTION_SEND)
                .setType(input.mimeType)
                .putExtra(Intent.EXTRA_STREAM, uriOf(context, input.file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            /**
             * createChooser with a null title shows the system's default chooser title.
             */
            return Intent.createChooser(intent, null)
        }

        /**
         * Only RESULT_OK counts as shared; a cancelled or any other result gives false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }

    fun viewFile(context: Context, file: File, mimeType: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uriOf(context, file), mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens [uri] in the app that shows it, e.g. a maps link. */
    fun openUri(context: Context, uri: Uri) {
        // startActivity throws ActivityNotFoundException when no app handles the URI.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * getUriForFile throws IllegalArgumentException for a file outside the paths the provider
     * declares.
     */
    private fun uriOf(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
