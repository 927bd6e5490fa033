package com.beltebex.nine.view.want_and_finished;

/**
 * The "want to read" list (shelf type 2).
 */
public class WantBookListFragment extends BookListFragment {

    public static WantBookListFragment newInstance() {
        return new WantBookListFragment();
    }

    @Override
    int getShelfType() {
        return 2;
    }
}
