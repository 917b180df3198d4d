/*
 * Acts as the view side of the news detail presenter. onAttach binds the injected presenter, and
 * later content initialisation asks it to load news. When loading succeeds, the whole list goes
 * into the detail view and then the presenter's current news is selected in it. Loading and
 * content states show and hide the loading bar. Errors are shown both on the loading bar and in a
 * long snackbar.
 */
package com.telmerio.vls.app.news.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.telmerio.cyclocity.vls.domain.model.news.News
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.databinding.FragmentNewsDetailBinding
import newsdetail.NewsDetailPresenter
import newsdetail.NewsDetailView
import javax.inject.Inject

class NewsDetailFragment : BindingFragment<FragmentNewsDetailBinding>(), NewsDetailView {

    @Inject
    lateinit var presenter: NewsDetailPresenter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewsDetailBinding {
        return FragmentNewsDetailBinding::inflate
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        presenter.loadNews()
    }

    private fun bindNews(news: News) {
        binding.newsDetailView.showNews(news)
    }

    override fun showLoading() {
        binding.loadingBar.show()
    }

    override fun showContent() {
        binding.loadingBar.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.bindPresenter(this.presenter, this)
    }

    override fun onNewsLoaded(newsList: List<News>) {
        binding.newsDetailView.setNewsList(newsList)
        // The list is set first so that the selected news can be found among the adapter's items.
        this.bindNews(presenter.currentNews)
    }

    override fun showError(throwable: Throwable) {
        binding.loadingBar.showError(throwable)
        // A throwable with no message falls back to the generic error title string.
        val message = throwable.message ?: getString(R.string.error_title)

        val snackBar = Snackbar.make(binding.snackbarAnchor, message, Snackbar.LENGTH_LONG)
        // The snackbar's background is recoloured to the app's background colour.
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.colorBackground)
        snackBar.view.setBackgroundColor(backgroundColor)
        snackBar.show()
    }
}
