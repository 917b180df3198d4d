/*
 * Drives the map search screen: keystrokes and the keyboard's search action send the current query
 * to the presenter, which calls back into the SearchView methods here to fill a results list.
 * Station results replace the list and, for longer queries, lead to a station search scoped to the
 * location in the launch intent, while Google places are appended. Picking a result ends the
 * activity with RESULT_OK and an intent carrying MapEvent.SEARCH and the chosen item, but a Google
 * place first goes through the presenter, which hands back its details via returnPlaceDetail.
 */
package com.telmerio.vls.app.map.search

import adapter.SearchResultsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import behavior.AccountBehavior
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlaceDetails
import com.telmerio.cyclocity.vls.core.domain.model.map.Searchable
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.map.model.MapEvent
import com.telmerio.vls.databinding.ActivitySearchMapBinding
import com.telmerio.vls.databinding.SearchInputBinding
import decoration.ListDivider
import extensions.GroupingExtras
import extras.putMapEvent
import extras.putSearchResult
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

class SearchMapActivity : BaseActivity(), SearchView, TextWatcher {
    @Inject lateinit var presenter: SearchPresenter
    @Inject lateinit var behavior: AccountBehavior

    private var searchEnabled: Boolean = false

    private lateinit var adapter: SearchResultsAdapter

    private lateinit var searchInput: InputText
    private lateinit var binding: ActivitySearchMapBinding

    companion object {

        /**
         * Shared exit for results that need no further lookup; the list click handler uses it for
         * every item that is not a GooglePlace.
         */
        fun finishWith(activity: SearchMapActivity, serializable: Serializable?) {
            activity.returnResult(serializable)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onEditorAction(
            activity: SearchMapActivity,
            view: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Only the keyboard's search key is consumed, and it asks for a search that cancels
            // any pending one, unlike the non-cancelling search sent on each keystroke; returning
            // false for other actions leaves them to default handling.
            return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.presenter.search(activity.getQuery(), true)
                true
            } else false
        }
    }

    private fun setUpToolbar() {
        val binding = SearchInputBinding.inflate(layoutInflater)
        searchInput = binding.searchInputText
        supportActionBar?.run {
            // The custom view holding the search field spans the full toolbar width in place of
            // the title.
            setCustomView(binding.root, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
            setBackgroundDrawable(ContextCompat.getDrawable(this@SearchMapActivity, R.drawable.toolbar_background))
            ViewCompat.setElevation(binding.root, 0f)
        }
    }

    private fun initAdapter() {
        adapter = SearchResultsAdapter(behavior.contract.displaySettings, this@SearchMapActivity)
        // Google places are sent to the presenter to fetch their details before anything is
        // returned, while stations and other items are returned at once.
        adapter.setOnItemClickListener { _: View, searchable: Searchable, _: Int ->
            if (searchable is GooglePlace) presenter.selectGooglePlace(searchable)
            else finishWith(this, searchable)
        }

        binding.recyclerView.addItemDecoration(ListDivider(this))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    /**
     * A fresh empty Intent is used, so the caller receives only the map event and the search
     * result, which may be null.
     */
    private fun returnResult(serializable: Serializable?) {
        val intent = Intent()
        intent.putMapEvent(MapEvent.SEARCH)
        intent.putSearchResult(serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showFavoriteStations(favoriteStations: List<Long>) {
        adapter.setFavoriteStations(favoriteStations)
    }

    override fun showGooglePlaces(refresh: Boolean, googlePlaceList: List<GooglePlace>) {
        adapter.addItems(googlePlaceList)
    }

    /**
     * Clearing first makes each station result set replace the previous list, whereas Google
     * places from showGooglePlaces are appended after it. For the query gar, three characters, no
     * station search follows; for gare, four, it does.
     */
    override fun showSearchResults(query: String, refresh: Boolean, searchResult: List<OpenDataStation>) {
        adapter.setItems(ArrayList())
        adapter.addItems(searchResult)

        val location = GroupingExtras.getLocation(intent)

        // Only queries of four characters or more go on to the station search
        if (query.length >= 4) presenter.searchStations(query, location, refresh)
    }

    fun isSearchEnabled(): Boolean {
        return searchEnabled
    }

    /**
     * Toolbar setup must run before the presenter starts, since it creates searchInput, which
     * getQuery and setupSearchInput read.
     */
    override fun initContent(bundle: Bundle?) {
        setUpToolbar()
        initAdapter()
        presenter.initialize()
        presenter.startSession()
    }

    override fun setupSearchInput() {
        // Removing before adding keeps the activity registered once if this is called again, so
        // each keystroke triggers a single search.
        searchInput.editText.removeTextChangedListener(this)
        searchInput.editText.addTextChangedListener(this)
        searchInput.editText.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            onEditorAction(this, view, actionId, event)
        }
        AndroidUtils.showKeyboard(searchInput.editText)
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        presenter.search(getQuery(), false)
    }

    override fun getQuery(): String {
        return searchInput.text
    }

    override fun showGooglePlacesError(error: Throwable) {
        Timber.e("error google place api", "e message =" + error.message)
    }

    override fun showLoading() {
        binding.loadingBar.show()
    }

    override fun hideLoading() {
        binding.loadingBar.hide()
    }

    override fun returnPlaceDetail(detail: GooglePlaceDetails) {
        returnResult(detail)
    }

    override fun dismissKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(searchInput.windowToken, 0)
    }

    override fun clearResults() {
        adapter.setItems(emptyList())
    }

    /**
     * The binding is assigned before setupBinding and attachPresenter because initAdapter and the
     * loading methods read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBinding(binding, true)
        attachPresenter(presenter, this)
    }
}
