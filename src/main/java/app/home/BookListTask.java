/*
 * Runnable that hands a fetched book list to the fragment's category-list handler when run, so the
 * result is delivered on whatever thread executes it.
 */
package app.home;

import com.beltebex.nine.entity.common.BookListEntity;

public final class BookListTask implements Runnable {
    public final HomeFragment fragment;
    public final BookListEntity entity;

    public BookListTask(HomeFragment fragment, BookListEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void run() {
        fragment.onCategoryList(entity);
    }
}
