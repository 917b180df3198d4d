/*
 * Copies a stream into a named file in a Downloads folder and returns that file.
 */
package storage

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Saves downloaded files in the device's public Downloads folder, where the user finds them.
 */
object FileSaver {

    @Throws(IOException::class)
    fun save(context: Context, input: InputStream, fileName: String): File {
        // The public Downloads folder is tried first. The app's own external Downloads folder is
        // used only when that returns null.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            ?: context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: throw IOException("No storage for downloads")
        if (!folder.isDirectory && !folder.mkdirs()) throw IOException("Cannot create $folder")
        // An existing file with that name is overwritten. use closes the output stream, but input
        // stays open for the caller to close.
        return File(folder, fileName).also { file -> file.outputStream().use { input.copyTo(it) } }
    }
}
