package newsdetail

import base.BaseView
import com.telmerio.cyclocity.vls.domain.model.news.News

interface NewsDetailView : BaseView<NewsDetailPresenter> {
    /** Puts the loading bar in its loading state. */
    fun showLoading()

    fun showContent()

    fun onNewsLoaded(newsList: List<News>)

    fun showError(throwable: Throwable)
}
