/*
 * Shows a paged list of popular books with pull-to-refresh and load-more on scroll. The presenter
 * built in prepareViews registers itself here. bindViews wires the RecyclerView to the shared
 * items list, and finishViewSetup asks for page one. Results come back through showBookList and
 * showError, which edit items and then notify the adapter. The trailing marker row sets what
 * happens next: load-more starts the next request, no-more ends paging, and reload offers a retry.
 */
package app.popular.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ViewIds
import com.beltebex.nine.base.ColorDividerDecoration
import com.beltebex.nine.base.dialog.BaseFragment
import com.beltebex.nine.entity.common.BookInfo
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.common.EntityLoadMore
import com.beltebex.nine.entity.common.EntityLoading
import com.beltebex.nine.entity.common.EntityNoMore
import com.beltebex.nine.entity.common.EntityReload
import com.beltebex.nine.view.book.BookInfoActivity
import com.modyolo.nine.R

class PopularFragment : BaseFragment(), PopularView, SwipeRefreshLayout.OnRefreshListener, BookListAdapter.PopularClickListener {

    private lateinit var presenter: BookListPresenter

    private lateinit var adapter: BookListAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    // views looked up by id, kept until the fragment's view is destroyed
    private val viewCache = LinkedHashMap<Int, View>()

    override fun getLayoutId() = R.layout.fragment_popular

    override fun prepareViews() {
        // The presenter calls setPresenter on this fragment in its init, which sets the field before
        // any loadBooks.
        PopularPresenter(this)
    }

    /**
     * Shared with the adapter by reference, so every change here must be followed by a notify
     * call.
     */
    private val items = arrayListOf<Any>()

    /**
     * Next page to request: 1 before any load, and one higher after each page shown.
     */
    private var page = 1

    // the page to go on with when a refresh fails
    private var pageBeforeRefresh = 1

    /**
     * Returns null while the fragment has no view. The unchecked cast means the caller's type must
     * match the view under that id.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached as T
    }

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        findCachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.setOnRefreshListener(this)
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findCachedView<RecyclerView>(ViewIds.recyclerView)!!.apply {
            layoutManager = linearLayoutManager
        }
        findCachedView<RecyclerView>(ViewIds.recyclerView)!!.addItemDecoration(ColorDividerDecoration(context, resources, R.color.color_bg_root_normal, R.dimen.split_line_size, RecyclerView.VERTICAL))
        adapter = BookListAdapter(items, this)
        findCachedView<RecyclerView>(ViewIds.recyclerView)!!.adapter = adapter
        findCachedView<RecyclerView>(ViewIds.recyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires on scroll-state changes, but not while refreshing, once the last visible
                // row is the load-more marker. getOrNull turns a -1 position, when nothing is
                // visible, into null.
                if (!findCachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing && items.getOrNull(linearLayoutManager.findLastVisibleItemPosition()) is EntityLoadMore) {
                    presenter.loadBooks(page, 20)
                }
            }
        })
    }

    override fun finishViewSetup() {
        // The lone loading row is what showError checks to spot a failed first load.
        items.clear()
        items.add(EntityLoading())
        adapter.notifyDataSetChanged()
        page = 1
        presenter.loadBooks(page, 20)
    }

    override fun onRefresh() {
        pageBeforeRefresh = page
        page = 1
        presenter.loadBooks(page, 20)
    }

    override fun setLoading(loading: Boolean) {
        findCachedView<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = loading
    }

    /**
     * A failed first load turns the lone loading row into the reload row. A failed refresh keeps
     * the loaded pages, so the next page still follows them.
     */
    override fun showError(message: String) {
        if (items.singleOrNull() is EntityLoading) {
            items[0] = EntityReload()
            adapter.notifyDataSetChanged()
        } else if (1 == page) {
            page = pageBeforeRefresh
        }
    }

    override fun setPresenter(presenter: BookListPresenter) {
        this.presenter = presenter
    }

    override fun onDestroy() {
        // Detaching the presenter makes later responses find a null view and be dropped.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view and must not be returned for the next one.
        viewCache.clear()
    }

    override fun showBookList(bookListEntity: BookListEntity) {
        // Page 1 replaces the whole list, which is how a refresh drops old pages.
        if (1 == page) {
            items.clear()
        } else {
            // drop the trailing load-more marker
            items.removeAt(items.size - 1)
        }
        items.addAll(bookListEntity.list)
        // 20 matches the request count. Page 1 with 20 books leaves 21 rows and page set to 2. A
        // later page of 7 then removes the marker and ends with no-more.
        if (bookListEntity.list.size >= 20) {
            items.add(EntityLoadMore())
        } else {
            items.add(EntityNoMore())
        }
        adapter.notifyDataSetChanged()
        page++
    }

    /**
     * The same reset as the first load, so a failure here shows the reload row again.
     */
    override fun onReloadRequested() {
        items.clear()
        items.add(EntityLoading())
        adapter.notifyDataSetChanged()
        page = 1
        presenter.loadBooks(page, 20)
    }

    override fun onBookClicked(bookInfo: BookInfo) {
        startActivity(Intent(context, BookInfoActivity::class.java).also {
            // The detail screen gets the book's id under the book_id extra.
            it.putExtra("book_id", bookInfo.id)
        })
    }

    companion object PopularFragmentFactory {
        fun create() = PopularFragment()
    }

}
