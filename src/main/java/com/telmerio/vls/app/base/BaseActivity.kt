package com.telmerio.vls.app.base

import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.vls.amiens.R
import dagger.android.AndroidInjection

/**
 * Every screen's base: injects the screen, sets its action bar up from its binding, forwards the
 * lifecycle to its presenter and calls [initContent] once the screen has built its views.
 */
open class BaseActivity : AppCompatActivity() {

    /** false: no window action bar; [setupBinding] then uses the layout's own toolbar. */
    open val isToolbarEnabled: Boolean = true

    val trackingContext: String
        get() = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        if (!isToolbarEnabled) supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initContent(savedInstanceState)
        trackScreenView()
    }

    open fun initContent(savedInstanceState: Bundle?) {}

    open fun trackScreenView() {}

    fun setupBinding(binding: ViewBinding, displayHomeAsUp: Boolean) {
        if (supportActionBar == null) {
            binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
    }

    @Suppress("UNUSED_PARAMETER")
    fun attachPresenter(presenter: Any, view: Any) {
        lifecycle.addObserver(presenterObserver(presenter))
    }

    open fun showFailure(error: Throwable) {
        AndroidUtils.showErrorDialog(this, error)
    }

    open fun showError(error: Throwable) = showFailure(error)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }
}
