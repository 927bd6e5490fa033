package com.beltebex.nine.view.newbook;

import android.content.Intent;
import android.os.Bundle;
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
import com.beltebex.nine.view.og_book_list.OgBookListAdapter;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * Paged list of the newest books, opened from the directory's "new" status.
 */
public class NewBookActivity extends BaseActivity
    implements NewBookView, SwipeRefreshLayout.OnRefreshListener, OgBookListAdapter.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;
    private NewBookPresenter presenter;
    private OgBookListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /** True when the next result replaces the list rather than being appended to it. */
    private boolean reload = true;
    private boolean loadingMore = false;
    private int page = 1;
    private final ArrayList<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        new NewBookPresenterImpl(this);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.new_book_title);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        items.add(new EntityLoading());
        adapter = new OgBookListAdapter(items, this, "new");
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
                presenter.loadNewBooks(page, 20);
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        reload = true;
        page = 1;
        refreshLayout.setRefreshing(true);
        presenter.loadNewBooks(page, 20);
    }

    @Override
    public void accept(NewBookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNewBooks(BookListEntity bookList, String error, boolean isError) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleBookList(bookList, error);
            }
        });
    }

    /**
     * A failure replaces the list with the no-data row; a page shorter than 20 ends the list.
     */
    private void handleBookList(BookListEntity entity, String message) {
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
