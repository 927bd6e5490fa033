/*
 * Shows a paged, sortable list of original books with pull-to-refresh and loading on scroll. It
 * creates its presenter, which registers back through accept, asks for pages of 20, and gets
 * results through showBookList; that posts them to the UI thread, where onBookListResult rebuilds
 * the items list. The list mixes books with marker entities for loading, more, no more and no
 * data, which the adapter draws. The reload and loadingMore flags, shared between loads and
 * results, decide whether a reply replaces or extends the list and keep scrolling from starting a
 * second request.
 */
package com.beltebex.nine.view.og_book_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.base.ColorDividerDecoration;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoData;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

public class OgBookListActivity extends BaseActivity
    implements OgBookListView, SwipeRefreshLayout.OnRefreshListener,
    OgBookListAdapter.OnItemClickListener, View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;

    private OgBookListPresenter presenter;

    private OgBookListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private TextView sortUpdateView, sortHotView, sortRateView, sortNewView;

    /**
     * True when the next reply should replace the list rather than extend it; loadFirstPage sets
     * it and a scroll-triggered load clears it.
     */
    private boolean reload = true;
    /**
     * Set while a request is in flight, a reload or a next page, so further scrolling cannot
     * start another one.
     */
    private boolean loadingMore = false;

    /**
     * 1-based page of the latest request; reset to 1 on every reload and raised by one for each
     * scroll load.
     */
    private int page = 1;
    /**
     * Sent with every request and given to the adapter; it also decides which sort tab is
     * highlighted.
     */
    private String sortType = "update";// hot update rate new

    /**
     * Shared with the adapter, which is told of changes by notifyDataSetChanged; after a
     * successful load its last item is an EntityLoadMore or EntityNoMore marker.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    @Override
    public void onReload() {
        // Restarts from the first page, the same way pull-to-refresh does.
        loadFirstPage();
    }

    @Override
    public void onBookClick(String bookId) {
        // Opens BookInfoActivity for the tapped book, passing its id under the book_id extra.
        Intent intent = new Intent(OgBookListActivity.this, BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }

    @Override
    public void accept(OgBookListPresenter presenter) {
        // Called from the presenter's constructor in initViews; every later load goes through the
        // presenter saved here, so this must happen before loadFirstPage.
        this.presenter = presenter;
    }

    @Override
    public void showBookList(BookListEntity entity, String error, boolean isError) {
        // The network callback may call this off the UI thread, so the result is posted with
        // runOnUiThread; isError is not passed on because a null entity already marks failure.
        runOnUiThread(new OgBookListShowRunnable(this, entity, error));
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its sort key; the key then goes to the adapter, the tabs are recoloured
        // and the list reloads from page 1, even when the same tab is tapped again.
        if (v.getId() == R.id.sort_update) {
            sortType = "update";
        }
        if (v.getId() == R.id.sort_hot) {
            sortType = "hot";
        }
        if (v.getId() == R.id.sort_rate) {
            sortType = "rate";
        }
        if (v.getId() == R.id.sort_new) {
            sortType = "new";
        }
        adapter.setSortType(sortType);
        updateSortColors();
        loadFirstPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_og_book_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Detaching the view from the presenter keeps late replies away from this finished
        // activity.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Marks the next reply as a replacement and blocks scroll loads until it arrives; page
        // returns to 1 and the spinner shows while the request for 20 items runs.
        reload = true;
        loadingMore = true;
        page = 1;
        refreshLayout.setRefreshing(true);
        presenter.loadBooks(sortType, page, 20);
    }

    private void initViews() {
        // The presenter links itself to this activity via accept, so the presenter field is set
        // before loadFirstPage runs at the end of this method.
        new OgBookListPresenterImpl(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        RecyclerView bookList = findViewById(R.id.og_book_list);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.home_og_book);
        }
        sortUpdateView = findViewById(R.id.sort_update);
        sortHotView = findViewById(R.id.sort_hot);
        sortRateView = findViewById(R.id.sort_rate);
        sortNewView = findViewById(R.id.sort_new);

        sortUpdateView.setOnClickListener(this);
        sortHotView.setOnClickListener(this);
        sortRateView.setOnClickListener(this);
        sortNewView.setOnClickListener(this);

        // Highlights the default update tab before any click.
        updateSortColors();

        refreshLayout.setOnRefreshListener(this);

        // A loading placeholder fills the list until the first reply replaces it.
        items.add(new EntityLoading());
        adapter = new OgBookListAdapter(items, this, sortType);
        layoutManager = new LinearLayoutManager(this);
        bookList.setLayoutManager(layoutManager);
        bookList.setAdapter(adapter);
        bookList.addItemDecoration(new ColorDividerDecoration(this,
            getResources(), R.color.color_bg_root_normal, R.dimen.split_line_size,
            LinearLayout.VERTICAL));

        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only once scrolling has settled to idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int last = layoutManager.findLastVisibleItemPosition();
                // Skips a position the list does not hold.
                if (last >= items.size()) {
                    return;
                }
                if (loadingMore) {
                    return;
                }
                // Loads the next page only when the trailing EntityLoadMore marker is in view; an
                // EntityNoMore there means the last page was short.
                if (!(items.get(last) instanceof EntityLoadMore)) {
                    return;
                }
                loadingMore = true;// 防止重复加载
                // With reload false the reply is appended after the marker is removed; the page
                // goes from 1 to 2, for example.
                reload = false;
                page++;
                refreshLayout.setRefreshing(true);
                presenter.loadBooks(sortType, page, 20);
            }
        });

        loadFirstPage();
    }

    private void onBookListResult(BookListEntity entity, String error) {
        // The spinner stops first, whatever the outcome.
        refreshLayout.setRefreshing(false);
        if (entity == null) {// 网络或者服务器错误
            // A failed load, even a next-page one, replaces every book shown with an EntityNoData
            // marker and shows the message as a toast.
            items.clear();
            items.add(new EntityNoData());
            adapter.notifyDataSetChanged();
            ToastUtils.getInstance().showShortMessage(error);
        } else {
            // Only an error_code of success counts; any other code is handled like a failure but
            // shows the server's error_msg.
            if ("success".equals(entity.getError_code())) {
                if (reload) {
                    items.clear();
                }
                // On a next-page reply the old trailing EntityLoadMore is removed, so the new
                // books follow the earlier ones directly.
                if (items.size() > 0) {
                    if (items.get(items.size() - 1) instanceof EntityLoadMore) {
                        items.remove(items.size() - 1);
                    }
                }
                items.addAll(entity.getList());
                // A page shorter than the 20 requested ends paging: 13 books get EntityNoMore,
                // while 20 books get EntityLoadMore, which lets the scroll listener ask for the
                // next page.
                if (entity.getList().size() < 20) {
                    items.add(new EntityNoMore());
                } else {
                    items.add(new EntityLoadMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                items.clear();
                items.add(new EntityNoData());
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showShortMessage(entity.getError_msg());
            }
        }
        // Cleared only after the list is rebuilt, which lets the scroll listener start the next
        // load.
        loadingMore = false;
    }

    private void updateSortColors() {
        // The chosen tab turns orange and the other three take the title colour; an unknown sort
        // key leaves the colours unchanged.
        if ("update".equals(sortType)) {
            sortUpdateView.setTextColor(getResources().getColor(R.color.color_font_orange));
            sortHotView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortRateView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortNewView.setTextColor(getResources().getColor(R.color.color_font_title));
        }
        if ("hot".equals(sortType)) {
            sortUpdateView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortHotView.setTextColor(getResources().getColor(R.color.color_font_orange));
            sortRateView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortNewView.setTextColor(getResources().getColor(R.color.color_font_title));
        }
        if ("rate".equals(sortType)) {
            sortUpdateView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortHotView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortRateView.setTextColor(getResources().getColor(R.color.color_font_orange));
            sortNewView.setTextColor(getResources().getColor(R.color.color_font_title));
        }
        if ("new".equals(sortType)) {
            sortUpdateView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortHotView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortRateView.setTextColor(getResources().getColor(R.color.color_font_title));
            sortNewView.setTextColor(getResources().getColor(R.color.color_font_orange));
        }
    }

    /**
     * Called by OgBookListShowRunnable on the UI thread; it forwards to onBookListResult.
     */
    public void onBookListLoaded(BookListEntity entity,String error){
        onBookListResult(entity,error);
    }
}
