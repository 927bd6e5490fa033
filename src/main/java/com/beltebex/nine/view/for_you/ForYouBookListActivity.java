/*
 * Fills the paged book list with recommendations by plugging a presenter into
 * PagedBookListActivity. The parent asks for a page through loadPage, and this class forwards it
 * to the presenter. Results come back through showForYouBooks and are posted to the UI thread as
 * ForYouBookListRunnable. The rows use OgBookListAdapter in its "rate" mode, bound to the parent's
 * items list.
 */
package com.beltebex.nine.view.for_you;

import android.os.Bundle;

import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.view.og_book_list.OgBookListAdapter;
import com.beltebex.nine.view.og_book_list.PagedBookListActivity;
import com.modyolo.nine.R;

/**
 * Paged list of the books recommended for the reader, opened from the home "for you" row.
 */
public class ForYouBookListActivity extends PagedBookListActivity implements ForYouView {
    private ForYouPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter registers through accept here, before initList sets up the list.
        new ForYouPresenterImpl(this);
        initList(R.string.home_for_you, new OgBookListAdapter(items, this, "rate"));
    }

    @Override
    protected void loadPage(int page) {
        // Every page asks for the "hot" order with 20 books per page. page is the number the
        // parent passes.
        presenter.loadForYouBooks("hot", page, 20);
    }

    @Override
    public void accept(ForYouPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showForYouBooks(BookListEntity bookList, String error, boolean isNetworkError) {
        runOnUiThread(new ForYouBookListRunnable(this, bookList, error));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
