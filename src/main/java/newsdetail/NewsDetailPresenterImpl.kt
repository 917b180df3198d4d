/*
 * Loads the news list on the io scheduler and keeps its first entry as currentNews. The view then
 * gets the whole list on the ui scheduler.
 */
package newsdetail

import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.domain.model.news.News
import disposables.DisposableContainer
import extensions.addTo
import javax.inject.Inject

class NewsDetailPresenterImpl @Inject constructor(
    private val view: NewsDetailView,
    private val api: VlsApi,
    private val schedulers: SchedulerProvider
) : NewsDetailPresenter {

    override val disposables = DisposableContainer()

    /**
     * lateinit: reading it before loadNews has succeeded throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var currentNews: News

    /**
     * The backend lists the latest news first; with none, the view gets the error.
     */
    override fun loadNews() {
        // currentNews is assigned in doOnSuccess, upstream of observeOn, so it is already set when
        // onNewsLoaded runs.
        api.getNews()
            .doOnSuccess { currentNews = it.first() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .subscribe({
                view.showContent()
                view.onNewsLoaded(it)
            }, view::showError)
            .addTo(disposables)
    }
}
