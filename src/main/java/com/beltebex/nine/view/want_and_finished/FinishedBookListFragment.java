/*
 * Picks shelf type 3 for the inherited book list; newInstance creates it with no arguments.
 */
package com.beltebex.nine.view.want_and_finished;

/**
 * The "finished" list (shelf type 3).
 */
public class FinishedBookListFragment extends BookListFragment {

    public static FinishedBookListFragment newInstance() {
        return new FinishedBookListFragment();
    }

    @Override
    int getShelfType() {
        return 3;
    }
}
