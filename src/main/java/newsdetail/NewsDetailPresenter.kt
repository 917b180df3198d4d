package newsdetail

import base.BasePresenter
import com.telmerio.cyclocity.vls.domain.model.news.News

interface NewsDetailPresenter : BasePresenter {
    /** The news shown first: the latest one, once [loadNews] got them. */
    val currentNews: News

    fun loadNews()
}
