/*
 * Runs the advanced search for the filters passed in the intent extras and shows the results a
 * page at a time. Each search call sends all seven filters with the current page number and a page
 * size of 20. A successful answer appends rows through ActivitySearch.addResultPage and moves page
 * on by one. Scrolling to a load-more row starts the next request when none is in progress, and a
 * failure shows only a retry button, which repeats the same request.
 */
package com.beltebex.nine.view.advanced.result

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.entity.common.BookInfo
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.common.EntityLoadMore
import com.beltebex.nine.entity.search.SearchHistoryEntity
import com.beltebex.nine.view.book.BookInfoActivity
import com.beltebex.nine.view.search.ActivitySearch
import com.beltebex.nine.view.search.SearchResultAdapter
import com.modyolo.nine.R

/**
 * The advanced search results for the seven filters of the form (extras), 20 a page, in the
 * search screen's rows. The toolbar's back arrow leaves; a failed request shows a retry button.
 */
class AdvancedResultHolder : BaseActivity(), AdvancedSearchView, SearchResultAdapter.OnSearchItemClickListener {

    /**
     * Null until setPresenter runs; search does nothing until then.
     */
    private var presenter: AdvancedSearchPresenter? = null
    /**
     * The same list object is handed to the adapter, so rows change only when this list is changed
     * and notifyDataSetChanged is called.
     */
    private val items = arrayListOf<Any>()
    private lateinit var adapter: SearchResultAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The page to request next, starting at 1. It moves on only after a page loads, so a retry
     * asks for the same page again.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_result)
        // Not stored here; the field is filled through setPresenter.
        AdvancedSearchPresenterImpl(this)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ResultBackClickListener(this))
        findViewById<View>(R.id.result_retry).setOnClickListener(ResultRetryClickListener(this))
        adapter = SearchResultAdapter(items, this)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A visible progress bar stands for a request in flight, which stops duplicate
                // loads; getOrNull covers position -1 when no row is visible.
                if (findViewById<ProgressBar>(R.id.result_loading).visibility != View.VISIBLE
                    && items.getOrNull(layoutManager.findLastVisibleItemPosition()) is EntityLoadMore
                ) {
                    search()
                }
            }
        })
        // Loads page 1 as soon as the screen opens.
        search()
    }

    private fun search() {
        // The retry button is hidden for each new attempt and shown again only by showError.
        findViewById<View>(R.id.result_retry).visibility = View.GONE
        presenter?.search(
            intent.getStringExtra("name") ?: "",
            intent.getStringExtra("author") ?: "",
            intent.getStringExtra("category_id") ?: "",
            intent.getStringExtra("out_category_id") ?: "",
            intent.getStringExtra("released") ?: "",
            intent.getStringExtra("rate_star") ?: "",
            intent.getStringExtra("completed") ?: "",
            page,
            20
        )
    }

    override fun setPresenter(presenter: AdvancedSearchPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.result_loading).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        // The message isn't shown; a failure only reveals the retry button.
        findViewById<View>(R.id.result_retry).visibility = View.VISIBLE
    }

    override fun onBookListLoaded(bookListEntity: BookListEntity) {
        // The page number passed is the one just loaded, before it is moved on.
        ActivitySearch.addResultPage(items, bookListEntity.list, page)
        adapter.notifyDataSetChanged()
        page++
    }

    override fun onBookClick(bookInfo: BookInfo) {
        val intent = Intent(this, BookInfoActivity::class.java)
        intent.putExtra("book_id", bookInfo.id)
        startActivity(intent)
    }

    // the result rows hold no search history
    override fun onHistoryClick(entity: SearchHistoryEntity) {
    }

    override fun onHistoryLongClick(entity: SearchHistoryEntity) {
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onBackClick(holder: AdvancedResultHolder, view: View) {
            // Closes the results and returns to the form.
            holder.finish()
        }

        @JvmStatic
        fun onRetryClick(holder: AdvancedResultHolder, view: View) {
            holder.search()
        }
    }
}
