/*
 * Binds a list of news to pages that show each news item's title and text. It also remembers the
 * selected item by its index in that list.
 */
package newsdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.domain.model.news.News
import com.telmerio.vls.databinding.ItemNewsBinding

/**
 * The news, one page each; [selectedPosition] is the selected one's (-1 for none).
 */
class NewsAdapter : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    private var items: List<News> = emptyList()

    var selectedPosition = -1
        private set

    /**
     * Replaces the whole list and redraws every item. selectedPosition is not recomputed here.
     */
    fun setItems(items: List<News>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * indexOf compares News by equality and takes the first match. It gives -1 when the news is
     * not in the current list, for example when select runs before setItems.
     */
    fun select(news: News) {
        selectedPosition = items.indexOf(news)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.title.text = items[position].title
        holder.binding.text.text = items[position].text
    }

    class ViewHolder(val binding: ItemNewsBinding) : RecyclerView.ViewHolder(binding.root)
}
