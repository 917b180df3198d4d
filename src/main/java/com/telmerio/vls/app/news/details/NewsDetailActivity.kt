/*
 * Hosts the news detail screen with the base toolbar handling switched off, and leaves initContent
 * empty. onCreate inflates its own layout and then makes the toolbar inside that layout the
 * support action bar, with a background drawable and an up button.
 */
package com.telmerio.vls.app.news.details

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActionBarLayoutBinding
import com.telmerio.vls.databinding.ActivityNewsDetailBinding

class NewsDetailActivity : BaseActivity() {
    override val isToolbarEnabled: Boolean = false

    override fun initContent(savedInstanceState: Bundle?) {
    }

    private lateinit var binding: ActivityNewsDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must come after setContentView because it binds views found in the inflated root.
        this.setupToolbar()
    }

    private fun setupToolbar() {

        // The toolbar is looked up inside this screen's own root, so the activity layout has to
        // contain the views that ActionBarLayoutBinding expects.
        val toolbar = ActionBarLayoutBinding.bind(binding.root)

        setSupportActionBar(toolbar.toolbar)
        val toolbarDrawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(toolbarDrawable)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
