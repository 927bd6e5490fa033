/*
 * Hosts the latest-books list and keeps its paging state: dataList is shared with the adapter, and
 * pageNumber is the next page to request. Setup creates the presenter, wires the list, and calls
 * reloadData, which shows a single loading row and asks for page 1 with 20 items. Later pages are
 * requested when scrolling reveals the load-more row, and pull-to-refresh asks for page 1 again
 * without clearing the rows. Results return through onBookListLoaded or showError, which rebuild
 * the list and move the page counter.
 */
package app.discover.latest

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

class LatestFragment : BaseFragment(), LatestView, SwipeRefreshLayout.OnRefreshListener,
    LatestBookAdapter.LatestItemListener {
    companion object Factory {
        fun newInstance() = LatestFragment()
    }

    /**
     * Assigned from the presenter's init through setPresenter, so prepareViews must run before
     * anything that uses it.
     */
    private lateinit var presenter: LatestPresenter
    /**
     * The adapter reads this same list, so each change below is followed by notifyDataSetChanged.
     */
    private val dataList = arrayListOf<Any>()
    private lateinit var adapter: LatestBookAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var pageNumber = 1

    // the page to go on with when a refresh fails
    private var pageBeforeRefresh = 1

    // views are looked up directly, so no cached view needs clearing
    override fun clearViewCache() {
    }

    /**
     * Serves both the first load and the reload button; clearing to one loading row means a
     * failure here reaches the reload branch of showError.
     */
    private fun reloadData() {
        dataList.clear()
        dataList.add(EntityLoading())
        adapter.notifyDataSetChanged()
        pageNumber = 1
        presenter.loadPage(1, 20)
    }

    override fun getLayoutId(): Int = R.layout.fragment_latest

    override fun prepareViews() {
        // The presenter assigns itself to the field through setPresenter from its init.
        LatestPresenterImpl(this)
    }

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.setOnRefreshListener(this)
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).addItemDecoration(
            ColorDividerDecoration(
                context,
                resources,
                R.color.color_bg_root_normal,
                R.dimen.split_line_size,
                LinearLayoutManager.VERTICAL
            )
        )
        adapter = LatestBookAdapter(dataList, this)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // setLoading(true) keeps the refresh spinner on while a request runs, so the
            // isRefreshing check blocks a second request for the same page.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // the next page is requested once the load-more row is visible
                if (!requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh).isRefreshing && dataList.getOrNull(
                        linearLayoutManager.findLastVisibleItemPosition()
                    ) is EntityLoadMore
                ) {
                    presenter.loadPage(pageNumber, 20)
                }
            }
        })
    }

    override fun finishViewSetup() {
        reloadData()
    }

    override fun onDestroy() {
        // Detaches the presenter from this fragment so responses that arrive later no longer reach
        // it.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onRefresh() {
        // Rows stay on screen during a refresh; they are replaced only when page 1 arrives in
        // onBookListLoaded.
        pageBeforeRefresh = pageNumber
        pageNumber = 1
        presenter.loadPage(pageNumber, 20)
    }

    override fun onReloadClick() {
        reloadData()
    }

    override fun onBookClick(bookInfo: BookInfo) {
        val intent = Intent(context, BookInfoActivity::class.java)
        intent.putExtra("book_id", bookInfo.id)
        startActivity(intent)
    }

    override fun setPresenter(presenter: LatestPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        // The null-checked lookups make this do nothing once the fragment's view is gone.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.isRefreshing = loading
    }

    /**
     * A failed first load turns the lone loading row into the reload row. A failed refresh keeps
     * the loaded pages, so the next page still follows them.
     */
    override fun showError(message: String) {
        if (dataList.singleOrNull() is EntityLoading) {
            dataList[0] = EntityReload()
            adapter.notifyDataSetChanged()
        } else if (1 == pageNumber) {
            // Example: with pages 1 and 2 shown, pageNumber is 3; a refresh saves 3 and sets 1,
            // and on failure it goes back to 3. The message is not displayed.
            pageNumber = pageBeforeRefresh
        }
    }

    override fun onBookListLoaded(bookListEntity: BookListEntity) {
        // Page 1 replaces everything, including rows kept during a refresh; later pages first drop
        // the trailing load-more row that triggered them.
        if (1 == pageNumber) {
            dataList.clear()
        } else {
            dataList.removeAt(dataList.size - 1)
        }
        dataList.addAll(bookListEntity.list)
        // Example: page 1 with 20 books gives 20 books plus a load-more row and pageNumber 2; page
        // 2 with 7 books gives 27 books plus a no-more row and pageNumber 3.
        if (bookListEntity.list.size >= 20) {
            dataList.add(EntityLoadMore())
        } else {
            dataList.add(EntityNoMore())
        }
        adapter.notifyDataSetChanged()
        pageNumber++
    }
}
