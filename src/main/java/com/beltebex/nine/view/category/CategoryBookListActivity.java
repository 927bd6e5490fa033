package com.beltebex.nine.view.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.beltebex.nine.widget.flow.tag.FlowLayout;
import com.modyolo.nine.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The books of one directory entry: a status ("status"), an index letter ("alphabetic") or a genre
 * ("category_id" and "category_name"), 20 a page; the row of status filters above, the genre, sort and
 * country rows under their headings and a book's genre tags narrow or order the list.
 */
public class CategoryBookListActivity extends BaseActivity implements CategoryBookListView,
    FilterChangeListener, BookStartListener, SwipeRefreshLayout.OnRefreshListener, CategoryTagAdapterListener,
    CategoryFilterAdapterListener, CategoryHeaderAdapterListener {
    private CategoryBookListPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private CategoryFilterAdapter filterAdapter;
    private CategoryBookListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout filterHeaders;
    private LinearLayout filterRows;
    private FlowLayout genreRow;

    private final ArrayList<EntityFilterItem> statusItems = new ArrayList<>();
    private final ArrayList<Object> items = new ArrayList<>();

    private String categoryId;
    private String alphabetic;
    /**
     * The chosen value of each filter type ("status", "genre", "sort", "country"); null = all.
     */
    private final HashMap<String, String> filters = new HashMap<>();
    private int page = 1;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_book_list);
        new CategoryBookListPresenterImpl(this);

        categoryId = getIntent().getStringExtra("category_id");
        alphabetic = getIntent().getStringExtra("alphabetic");
        filters.put("status", getIntent().getStringExtra("status"));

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
        filterAdapter = new CategoryFilterAdapter(statusItems, filters.get("status"), this);
        filterList.setAdapter(filterAdapter);
        filterHeaders = findViewById(R.id.filter_headers);
        filterRows = findViewById(R.id.filter_rows);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView bookList = findViewById(R.id.book_list);
        layoutManager = new LinearLayoutManager(this);
        bookList.setLayoutManager(layoutManager);
        bookList.addItemDecoration(new ColorDividerDecoration(this,
            getResources(), R.color.color_bg_root_normal, R.dimen.split_line_size,
            LinearLayout.VERTICAL));
        items.add(new EntityLoading());
        adapter = new CategoryBookListAdapter(items, this, this);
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

        presenter.loadFilters();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadBooks();
    }

    private void loadBooks() {
        refreshLayout.setRefreshing(true);
        // the directory's index letter is the list's tag
        presenter.loadBooks(categoryId, alphabetic, filters.get("genre"), filters.get("status"), filters.get("sort"),
            filters.get("country"), page, 20);
    }

    @Override
    public void accept(CategoryBookListPresenter presenter) {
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
            if (TextUtils.isEmpty(filters.get("status")) && !statusItems.isEmpty()) {
                filterAdapter.setSelectedKey(statusItems.get(0).getKey());
            }
            filterAdapter.notifyDataSetChanged();
            genreRow = addFilterRow("genre", R.string.filter_genre, entity.getGenre_list());
            addFilterRow("sort", R.string.filter_sort, entity.getSort_list());
            addFilterRow("country", R.string.filter_country, entity.getCountry_list());
        }
    }

    /**
     * A heading in the bar of headings and its row of choices, closed at first (the row's tag is its filter type);
     * the first choice is shown chosen.
     */
    private FlowLayout addFilterRow(String filterType, int heading, ArrayList<EntityFilterItem> choices) {
        TextView header = (TextView) getLayoutInflater().inflate(R.layout.category_filter_header, filterHeaders, false);
        FlowLayout row = (FlowLayout) getLayoutInflater().inflate(R.layout.category_filter_row, filterRows, false);
        header.setText(heading);
        header.setTag(row);
        header.setOnClickListener(new CategoryHeaderClickListener(this));
        row.setTag(filterType);
        for (EntityFilterItem choice : choices) {
            TextView label = (TextView) getLayoutInflater().inflate(R.layout.activity_category_list_item, row, false);
            label.setText(choice.getDesc());
            label.setTag(choice.getKey());
            label.setOnClickListener(new CategoryFilterClickListener(this));
            row.addView(label);
        }
        filterHeaders.addView(header);
        filterRows.addView(row);
        showChosen(row.getChildAt(0));
        return row;
    }

    /**
     * Draws this choice chosen and the others of its row not, as the status row does.
     */
    private void showChosen(View choice) {
        ViewGroup row = (ViewGroup) choice.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = (TextView) row.getChildAt(i);
            label.setBackgroundResource(label == choice ? R.drawable.btn_bg_orange_stroke : 0);
            label.setTextColor(getResources().getColor(label == choice ? R.color.color_font_orange : R.color.color_font_title));
        }
    }

    /**
     * A heading opens or closes its row.
     */
    @Override
    public void onHeaderClick(View view) {
        View row = (View) view.getTag();
        row.setVisibility(row.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * A choice of a genre, sort or country row; the first one (all, or the default order) clears that filter.
     */
    @Override
    public void onFilterClick(View view) {
        ViewGroup row = (ViewGroup) view.getParent();
        showChosen(view);
        onFilterChanged((String) row.getTag(), row.indexOfChild(view) == 0 ? null : (String) view.getTag());
    }

    /**
     * A book's genre tag chooses that genre in the genre row (once the filters are there).
     */
    @Override
    public void onTagClick(View view) {
        for (int i = 0; genreRow != null && i < genreRow.getChildCount(); i++) {
            if (((TextView) genreRow.getChildAt(i)).getText().toString().equals(((TextView) view).getText().toString())) {
                onFilterClick(genreRow.getChildAt(i));
            }
        }
    }

    /**
     * A filter chosen (null = all) reloads the list from page 1.
     */
    @Override
    public void onFilterChanged(String filterType, String value) {
        filters.put(filterType, value);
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
