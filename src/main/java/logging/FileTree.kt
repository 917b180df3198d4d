package logging

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * A Timber tree that appends every log line to a file of the app's storage, one file per day.
 * [getViewFile] and [getShareFile] join the day files, oldest first, into one file that other apps
 * may read through the FileProvider (paths in res/xml/file_paths.xml).
 */
@Singleton
class FileTree @Inject constructor(context: Context) : Timber.Tree() {
    private val logDir = File(context.filesDir, "logs")
    private val exportDir = File(context.cacheDir, "logs")

    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logDir.mkdirs()
        val now = Date()
        File(logDir, format("yyyy-MM-dd", now) + ".log")
            .appendText("${format("HH:mm:ss.SSS", now)} ${LEVELS.getOrElse(priority - 2) { '?' }}/${tag ?: "-"}: $message\n")
    }

    fun getTotalSize(): Long = logFiles().sumOf { it.length() }

    fun getViewFile(): File = export("logs.txt")

    fun getShareFile(): File = export("logs-${format("yyyyMMdd-HHmmss", Date())}.txt")

    @Synchronized
    fun clear() {
        logDir.deleteRecursively()
        exportDir.deleteRecursively()
    }

    @Synchronized
    private fun export(name: String): File {
        exportDir.deleteRecursively()
        exportDir.mkdirs()
        return File(exportDir, name).apply {
            writeText("")
            logFiles().forEach { appendBytes(it.readBytes()) }
        }
    }

    private fun logFiles(): List<File> = logDir.listFiles().orEmpty().sortedBy { it.name }

    private fun format(pattern: String, date: Date) = SimpleDateFormat(pattern, Locale.US).format(date)

    companion object {
        /** Log.VERBOSE (2) to Log.ASSERT (7). */
        private const val LEVELS = "VDIWEA"
    }
}
