/*
 * Builds the screen in code from the home menu resource. A throwaway PopupMenu supplies a Menu to
 * inflate into, and each item becomes a button that navigates by the item's id.
 */
package com.telmerio.vls.app.home

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import androidx.core.view.iterator
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import navigation.navigateTo

/**
 * The launcher screen: a button for each entry of the home menu.
 */
class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entries = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The popup is never shown; it only provides a Menu object for menuInflater to fill.
        val menu = PopupMenu(this, entries).menu
        menuInflater.inflate(R.menu.home, menu)
        for (item in menu) {
            entries.addView(Button(this).apply {
                // The button shares the menu item's id, so the view and its navigation target use
                // one id per entry.
                id = item.itemId
                text = item.title
                setOnClickListener { navigateTo(item.itemId) }
            })
        }
        setContentView(ScrollView(this).apply { addView(entries) })
    }
}
