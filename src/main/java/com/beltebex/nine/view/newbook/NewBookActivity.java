/*
 * Fills the shared paged book list with new books, 20 a page, in rows whose info line shows each
 * book's last chapter and modify time.
 */
package com.beltebex.nine.view.newbook;

import android.os.Bundle;

import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.view.og_book_list.OgBookListAdapter;
import com.beltebex.nine.view.og_book_list.PagedBookListActivity;
import com.modyolo.nine.R;

/**
 * Paged list of the newest books, opened from the directory's "new" status.
 */
public class NewBookActivity extends PagedBookListActivity implements NewBookView {
    private NewBookPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initList, which loads page one straight away through
        // loadPage.
        new NewBookPresenterImpl(this);
        initList(R.string.new_book_title, new OgBookListAdapter(items, this, "new"));
    }

    @Override
    protected void loadPage(int page) {
        presenter.loadNewBooks(page, 20);
    }

    @Override
    public void accept(NewBookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNewBooks(BookListEntity bookList, String error, boolean isError) {
        // Whatever thread the answer arrives on, the list is changed on the UI thread;
        // handleBookList judges failure from the entity and message alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleBookList(bookList, error);
            }
        });
    }
}
