package com.beltebex.nine.view.og_book_list;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.LinearLayout;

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

/**
 * A paged list of books under a toolbar, 20 a page, as the home "more" lists (for you, favourite
 * genres) and the new books show it: scrolling to the load-more row asks for the next page, and a
 * pull reloads from page one. Each list names its title, its adapter and how one page is asked for.
 */
public abstract class PagedBookListActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, OgBookListAdapter.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView.Adapter<?> adapter;
    private LinearLayoutManager layoutManager;

    /** True when the next result replaces the list rather than being appended to it. */
    private boolean reload = true;
    private boolean loadingMore = false;
    private int page = 1;
    protected final ArrayList<Object> items = new ArrayList<>();

    /** Asks for one page of 20 books; the result comes back to handleBookList. */
    protected abstract void loadPage(int page);

    /** Shows the list with this title and adapter (over items), then loads page one. */
    protected void initList(int title, RecyclerView.Adapter<?> adapter) {
        setContentView(R.layout.activity_book_list);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        items.add(new EntityLoading());
        this.adapter = adapter;
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, getResources(),
            R.color.color_bg_root_normal, R.dimen.split_line_size, LinearLayout.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int last = layoutManager.findLastVisibleItemPosition();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loadingMore || last < 0 || last >= items.size()
                    || !(items.get(last) instanceof EntityLoadMore)) {
                    return;
                }
                loadingMore = true;
                reload = false;
                page++;
                loadPage(page);
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        reload = true;
        // Set while page one loads too, so scrolling cannot ask for a next page meanwhile.
        loadingMore = true;
        page = 1;
        refreshLayout.setRefreshing(true);
        loadPage(page);
    }

    /**
     * A failure replaces the list with the no-data row; a page shorter than 20 ends the list.
     */
    public void handleBookList(BookListEntity entity, String message) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (entity == null || !"success".equals(entity.getError_code())) {
            items.clear();
            items.add(new EntityNoData());
            adapter.notifyDataSetChanged();
            ToastUtils.getInstance().showShortMessage(entity == null ? message : entity.getError_msg());
            return;
        }
        if (reload) {
            items.clear();
        }
        if (items.size() > 0 && items.get(items.size() - 1) instanceof EntityLoadMore) {
            items.remove(items.size() - 1);
        }
        items.addAll(entity.getList());
        items.add(entity.getList().size() < 20 ? new EntityNoMore() : new EntityLoadMore());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onBookClick(String bookId) {
        Intent intent = new Intent(this, BookInfoActivity.class);
        intent.putExtra("book_id", bookId);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
