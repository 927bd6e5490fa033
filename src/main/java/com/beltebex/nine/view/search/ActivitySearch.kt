/*
 * Runs a keyword search over one shared list that first holds the saved history rows and, after a
 * search, the result pages, which SearchResultAdapter draws. search saves a new keyword through
 * RealmRepository and asks the presenter for page 1. showBooks merges each page through
 * addResultPage, starts a native ad request after a non-empty first page and advances page. The
 * scroll listener asks for the next page when the load-more row is visible and the progress bar is
 * hidden, so the bar's visibility, set by setLoading, serves as the busy flag. The companion holds
 * static handlers for the dialog buttons.
 */
package com.beltebex.nine.view.search

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdController
import app.ads.NativeAdManager
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.entity.common.BookInfo
import com.beltebex.nine.entity.common.EntityLoadMore
import com.beltebex.nine.entity.common.EntityNoData
import com.beltebex.nine.entity.common.EntityNoMore
import com.beltebex.nine.entity.search.SearchHistoryEntity
import com.beltebex.nine.utils.RealmRepository
import com.beltebex.nine.view.advanced.filter.ActivityAdvancedSearchFilter
import com.beltebex.nine.view.book.BookInfoActivity
import com.modyolo.nine.R

/**
 * Search by book name: the saved keywords show until a search is made; each search is saved in
 * the history, and its results page in 20 at a time. A long press on a keyword offers to clear
 * the history.
 */
class ActivitySearch : BaseActivity(), SearchView, SearchResultAdapter.OnSearchItemClickListener,
    View.OnClickListener, TextView.OnEditorActionListener, AdController.AdListener {

    private var presenter: SearchPresenter? = null
    /**
     * Holds SearchHistoryEntity rows, or BookInfo rows ending in one marker row, plus any ad
     * objects that onAdLoaded inserts.
     */
    private val items = arrayListOf<Any>()
    private lateinit var adapter: SearchResultAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The trimmed keyword of the last search; the scroll listener asks for later pages with it.
     */
    private var keyword = ""
    /**
     * search sets this to 1, and showBooks adds one after merging a page, so after the first
     * answer the scroll listener asks for page 2.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        SearchPresenterImpl(this)
        findViewById<EditText>(R.id.search_edit).setOnEditorActionListener(this)
        findViewById<View>(R.id.search_button).setOnClickListener(this)
        findViewById<View>(R.id.advanced_search).setOnClickListener(this)
        adapter = SearchResultAdapter(items, this)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The next page is asked for once the load-more row shows and no request runs.
                if (findViewById<ProgressBar>(R.id.search_progress).visibility != View.VISIBLE
                    && items.getOrNull(layoutManager.findLastVisibleItemPosition()) is EntityLoadMore
                ) {
                    presenter?.search(keyword, page, 20)
                }
            }
        })
        showHistory()
    }

    private fun showHistory() {
        items.clear()
        // The history rows replace whatever was shown, results included.
        items.addAll(RealmRepository.getInstance().querySearchHistory())
        adapter.notifyDataSetChanged()
    }

    /**
     * Saves a keyword not yet in the history, then asks for the first page.
     */
    private fun search(text: String) {
        // Blank input saves nothing and asks for nothing; the current rows stay.
        if (text.isBlank()) {
            return
        }
        keyword = text.trim()
        val repository = RealmRepository.getInstance()
        // Keywords are compared after trimming, so " cat " and "cat" are one entry.
        if (repository.querySearchHistory().none { it.history == keyword }) {
            val history = SearchHistoryEntity()
            // The new entry's id is the count before saving: with three saved keywords, the fourth
            // gets id 3.
            history.setId(repository.searchHistoryCount)
            history.history = keyword
            repository.saveSearchHistory(history)
        }
        // Page 1 makes addResultPage replace the rows rather than append to them.
        page = 1
        presenter?.search(keyword, page, 20)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_button -> search(findViewById<EditText>(R.id.search_edit).text.toString())
            R.id.advanced_search -> startActivity(Intent(this, ActivityAdvancedSearchFilter::class.java))
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search action is consumed; other actions return false so the default
        // handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(findViewById<EditText>(R.id.search_edit).text.toString())
            return true
        }
        return false
    }

    override fun setPresenter(presenter: SearchPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.search_progress).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showBooks(books: List<BookInfo>) {
        // page still holds the page that was asked for; it is advanced only after the merge and
        // the ad check.
        addResultPage(items, books, page)
        adapter.notifyDataSetChanged()
        if (page == 1 && books.isNotEmpty()) {
            // Position 1 places the ad after the first book.
            NativeAdManager.loadAd(this, 1)
        }
        page++
    }

    /** A native ad for the results goes after their first book. */
    override fun onAdLoaded(ad: Any, position: Int) {
        // Checked against the list as it is when the ad arrives. A first page with one book has
        // two rows (the book and the no-more row), so position 1 passes and the ad goes between
        // them.
        if (position < items.size) {
            items.add(position, ad)
            adapter.notifyItemInserted(position)
        }
    }

    override fun onAdLoadFailed() {
    }

    override fun onHistoryClick(entity: SearchHistoryEntity) {
        findViewById<EditText>(R.id.search_edit).setText(entity.history)
        // The keyword is written into the field too, so the field matches the search that runs.
        search(entity.history)
    }

    override fun onHistoryLongClick(entity: SearchHistoryEntity) {
        // The pressed entry is not used; the dialog is about the whole history.
        AlertDialog.Builder(this)
            .setMessage(R.string.search_history_clear)
            .setPositiveButton(R.string.search_history_clear_confirm, SearchDialogClickListener(this))
            .setNegativeButton(R.string.search_cancel, SearchDialogNoopListener.instance)
            .show()
    }

    override fun onBookClick(bookInfo: BookInfo) {
        val intent = Intent(this, BookInfoActivity::class.java)
        intent.putExtra("book_id", bookInfo.id)
        startActivity(intent)
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Page 1 replaces the rows (nothing found gives the no-result row); later pages replace the
         * trailing load-more row. A full page of 20 ends with a load-more row, a shorter one with the
         * no-more row.
         */
        fun addResultPage(items: ArrayList<Any>, books: List<BookInfo>, page: Int) {
            // Later pages drop the last row, which the scroll listener only reaches when it is the
            // load-more row. Example: 20 books, then 5, give 21 rows, then 26 (20 books, 5 books,
            // a no-more row).
            if (page == 1) {
                items.clear()
            } else {
                items.removeAt(items.size - 1)
            }
            items.addAll(books)
            if (page == 1 && books.isEmpty()) {
                items.add(EntityNoData())
            } else if (books.size >= 20) {
                items.add(EntityLoadMore())
            } else {
                items.add(EntityNoMore())
            }
        }

        @JvmStatic
        fun onDialogClick(activity: ActivitySearch, dialog: DialogInterface, which: Int) {
            // Clears every stored keyword, then showHistory reloads the list, which is now empty.
            RealmRepository.getInstance().clearSearchHistory()
            activity.showHistory()
        }

        @JvmStatic
        fun onNoopDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
