package com.beltebex.nine.view.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.base.ColorDividerDecoration;
import com.beltebex.nine.entity.category.EntityFilterItem;
import com.beltebex.nine.entity.category.EntityResponseFilter;
import com.beltebex.nine.entity.category.EntityResponseFilterBook;
import com.beltebex.nine.entity.category.EventStartBookInfoFromList;
import com.beltebex.nine.entity.common.EntityLoadMore;
import com.beltebex.nine.entity.common.EntityLoading;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The books of one directory entry: a status ("status"), an index letter ("alphabetic") or a genre
 * ("category_id" and "category_name"), 20 a page; the row of status filters above narrows the list.
 */
public class CategoryBookListActivity extends BaseActivity implements CategoryBookListPresenterContract,
    FilterChangeListener, BookStartListener, SwipeRefreshLayout.OnRefreshListener {
    private CategoryBookListView presenter;
    private SwipeRefreshLayout refreshLayout;
    private CategoryFilterAdapter filterAdapter;
    private CategoryBookListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private final ArrayList<EntityFilterItem> statusItems = new ArrayList<>();
    private final ArrayList<Object> items = new ArrayList<>();

    private String categoryId;
    private String alphabetic;
    private String status;
    private int page = 1;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_book_list);
        new CategoryBookListPresenterImpl(this);

        categoryId = getIntent().getStringExtra("category_id");
        alphabetic = getIntent().getStringExtra("alphabetic");
        status = getIntent().getStringExtra("status");

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String name = getIntent().getStringExtra("category_name");
            getSupportActionBar().setTitle(!TextUtils.isEmpty(name) ? name
                : !TextUtils.isEmpty(alphabetic) ? alphabetic : getString(R.string.directory_status));
        }

        RecyclerView filterList = findViewById(R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterAdapter = new CategoryFilterAdapter(statusItems, status, this);
        filterList.setAdapter(filterAdapter);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView bookList = findViewById(R.id.book_list);
        layoutManager = new LinearLayoutManager(this);
        bookList.setLayoutManager(layoutManager);
        bookList.addItemDecoration(new ColorDividerDecoration(this,
            getResources(), R.color.color_bg_root_normal, R.dimen.split_line_size,
            LinearLayout.VERTICAL));
        items.add(new EntityLoading());
        adapter = new CategoryBookListAdapter(items, this);
        bookList.setAdapter(adapter);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // the next page once the load-more row shows and no request runs
                int last = layoutManager.findLastVisibleItemPosition();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loadingMore || last < 0 || last >= items.size()
                    || !(items.get(last) instanceof EntityLoadMore)) {
                    return;
                }
                loadingMore = true;
                loadBooks();
            }
        });

        presenter.showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadBooks();
    }

    private void loadBooks() {
        refreshLayout.setRefreshing(true);
        // the directory's index letter is the list's tag
        presenter.loadBooks(categoryId, alphabetic, null, status, null, null, page, 20);
    }

    @Override
    public void accept(CategoryBookListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFilterBooks(EntityResponseFilterBook entityResponseFilterBook, String errorMessage, boolean isError) {
        runOnUiThread(new CategoryFilterBookRunnable(this, entityResponseFilterBook));
    }

    @Override
    public void showFilters(EntityResponseFilter entityResponseFilter, String errorMessage, boolean isError) {
        runOnUiThread(new CategoryFilterRunnable(this, entityResponseFilter));
    }

    /**
     * Page 1 replaces the list, a later page takes the place of the load-more row; a page of 20
     * ends with a load-more row, a shorter one with the no-more row. A failure is told in a toast.
     */
    public void onFilterBooksLoaded(EntityResponseFilterBook entity) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (entity == null || !"success".equals(entity.getError_code())) {
            ToastUtils.getInstance().showShortMessage(entity == null
                ? getString(R.string.no_network_place_holder_msg_2) : entity.getError_msg());
            return;
        }
        if (page == 1) {
            items.clear();
        } else {
            items.remove(items.size() - 1);
        }
        items.addAll(entity.getList());
        items.add(entity.getList().size() < 20 ? new EntityNoMore() : new EntityLoadMore());
        adapter.notifyDataSetChanged();
        page++;
    }

    public void onFiltersLoaded(EntityResponseFilter entity) {
        if (entity != null && "success".equals(entity.getError_code())) {
            statusItems.clear();
            statusItems.addAll(entity.getStatus_list());
            // no status chosen: the first choice ("all") is the one shown selected
            if (TextUtils.isEmpty(status) && !statusItems.isEmpty()) {
                filterAdapter.setSelectedKey(statusItems.get(0).getKey());
            }
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A status chosen in the filter row (null = all) reloads the list from page 1.
     */
    @Override
    public void onFilterChanged(String filterType, String value) {
        status = value;
        filterAdapter.notifyDataSetChanged();
        loadFirstPage();
    }

    @Override
    public void onBookStart(EventStartBookInfoFromList event) {
        Intent intent = new Intent(this, BookInfoActivity.class);
        intent.putExtra("book_id", event.getBookId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
