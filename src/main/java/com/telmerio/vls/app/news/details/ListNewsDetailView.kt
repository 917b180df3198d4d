/*
 * Shows news items in a horizontal list that snaps to one item per swipe, and keeps a separate
 * indicator in step with the item on screen. setNewsList fills the adapter. showNews selects an
 * item, jumps straight to it and sets the indicator itself. After each scroll settles, the child
 * under the horizontal centre of the list is looked up and its adapter position goes to the
 * indicator, or -1 when no child lies there. showNews scrolls only when the selected position
 * falls inside the adapter's item count, so with an empty list it does nothing.
 */
package com.telmerio.vls.app.news.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.telmerio.cyclocity.vls.domain.model.news.News
import com.telmerio.vls.databinding.ListNewDetailsViewBinding
import newsdetail.NewsAdapter

class ListNewsDetailView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding: ListNewDetailsViewBinding
    private val adapter = NewsAdapter()

    init {
        binding = ListNewDetailsViewBinding.inflate(LayoutInflater.from(context), this, true)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()

        binding.listView.let {
            it.adapter = this.adapter
            it.setHasFixedSize(true)
            it.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(it)
            it.onFlingListener = snapHelper
        }

        binding.indicator.let {
            it.setPreviousButtonVisible(false)
            it.setNextButtonVisible(false)
        }

        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Updating only once scrolling is idle gives one indicator change per settled
                // swipe instead of one on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    this@ListNewsDetailView.updateIndicatorAtCenter()
                }

            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    private fun updateIndicator(position: Int) {

        // Without an adapter there is no count to show, so the indicator keeps its previous state.
        val count = (this.binding.listView.adapter ?: run {
            return
        }).itemCount
        this.binding.indicator.update(position, count)
    }
    private fun updateIndicatorAtCenter(){
        val x = this.binding.listView.width / 2f
        val child = this.binding.listView.findChildViewUnder(x, this.binding.listView.top.toFloat())
        val position = if (child != null) {
            this.binding.listView.getChildAdapterPosition(child)
        } else {
            -1
        }

        this.updateIndicator(position)
    }

    fun setNewsList(newsList: List<News>) {
        this.adapter.setItems(newsList)
    }

    fun showNews(news: News) {
        this.adapter.select(news)

        val index = this.adapter.selectedPosition
        // A selected position of -1, or one past the end, such as 3 in a list of 3, skips both the
        // scroll and the indicator update.
        if (index > -1 && index < this.adapter.itemCount){
            this.binding.listView.scrollToPosition(index)
            this.updateIndicator(index)
        }
    }
}
