/*
 * Opens NewsDetailActivity on the backend's news, waits for its fragment's loading bar to
 * disappear, and checks the toolbar title, the news shown first and the page indicator.
 */
package com.telmerio.vls.app.news.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.amiens.R
import com.telmerio.vls.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {

    @Test
    fun showsTheBackendNewsFromTheLatestUnderTheToolbar() {
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.newsDetailFragment) as NewsDetailFragment
        waitUntil { fragment.binding.loadingBar.visibility == View.GONE }

        assertEquals("News", activity.supportActionBar!!.title)
        assertEquals("New stations in the city centre", fragment.presenter.currentNews.title)
        val list = fragment.binding.newsDetailView.findViewById<RecyclerView>(R.id.listView)
        assertEquals(3, list.adapter!!.itemCount)
        val indicator = fragment.binding.newsDetailView.findViewById<PageIndicatorView>(R.id.indicator)
        // The indicator's middle child reads position/count, so 1/3 is the first of three pages;
        // there child 0 is INVISIBLE, keeping its space, and child 2 VISIBLE.
        assertEquals("1/3", (indicator.getChildAt(1) as TextView).text)
        assertEquals(View.INVISIBLE, indicator.getChildAt(0).visibility)
        assertEquals(View.VISIBLE, indicator.getChildAt(2).visibility)
    }
}
