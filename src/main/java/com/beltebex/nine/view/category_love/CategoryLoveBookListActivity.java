/*
 * Joins the category-love presenter to PagedBookListActivity. The base class asks for pages
 * through loadPage, and each request is for 20 books of "hot". Results reach showBooks, are posted
 * to the UI thread by BookListRunnable, and go through onBooksLoaded to the base's handleBookList.
 * Adapter clicks lead to the base's onBookClick and onRefresh.
 */
package com.beltebex.nine.view.category_love;

import android.os.Bundle;
import android.view.View;

import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.view.og_book_list.PagedBookListActivity;
import com.modyolo.nine.R;

/**
 * Paged list of the books of the reader's favourite genres, opened from the home genre grid.
 */
public class CategoryLoveBookListActivity extends PagedBookListActivity
    implements CategoryLoveListView, CategoryLoveListener {
    private CategoryLoveActions presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter sets itself here through accept, before initList, so it is ready whenever
        // loadPage is first called.
        new CategoryLovePresenter(this);
        initList(R.string.home_category, new CategoryLoveBookAdapter(items, this));
    }

    @Override
    protected void loadPage(int page) {
        // The base class's page number is sent as the start index, with 20 books per request.
        presenter.loadBooks("hot", page, 20);
    }

    @Override
    public void accept(CategoryLoveActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBooks(BookListEntity bookList, String error, boolean isError) {
        // The error flag is not passed on; BookListRunnable gets only the entity and the message.
        runOnUiThread(new BookListRunnable(this, bookList, error));
    }

    public void onBooksLoaded(BookListEntity entity, String message) {
        handleBookList(entity, message);
    }

    @Override
    public void onRetryClick(View view) {
        onRefresh();
    }

    @Override
    public void onItemClick(View view) {
        // Book rows carry the book id as their view tag.
        onBookClick((String) view.getTag());
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter makes responses that arrive after the screen is gone do nothing.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
