package launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.amiens.R
import java.io.File
import java.io.Serializable
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start of scripts/start.sh, not a test (surefire runs it only when named): opens the manifest's launcher activity, or the
 * activity named first in START_ARGS, with the name=value lines of START_ARGS as extras (a value collection/id is that record
 * of the backend stand-in, other values are strings); saves a PNG of the screen
 * under target/screens and prints the view tree with its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val args = System.getenv("START_ARGS").orEmpty().lines().filter { it.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        val intent = args.firstOrNull()?.takeIf { '=' !in it }?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        for (extra in args.filter { '=' in it }) {
            val value = extra.substringAfter('=')
            val type = records[value.substringBefore('/')]
            if (type == null || '/' !in value) intent.putExtra(extra.substringBefore('='), value)
            else intent.putExtra(extra.substringBefore('='), gson.fromJson(URL(app.getString(R.string.api_base_url) + value).readText(), type))
        }
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png").absoluteFile
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.name} saved to $file")
        print(root, "")
    }

    /** The types of the backend's records that screens take as extras, by collection. */
    private val records: Map<String, Class<out Serializable>> = mapOf(
        "transactions" to Transaction::class.java,
        "trips" to Trip::class.java,
        "shops" to Shop::class.java,
        "stations" to OpenDataStation::class.java
    )
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create()

    private fun print(view: View, indent: String) {
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println(indent + view.javaClass.simpleName + id + text + if (view.isShown) "" else " (hidden)")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
