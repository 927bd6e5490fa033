/*
 * Click listener that forwards every click, with the clicked view, to the fragment's error-retry
 * handler.
 */
package app.home;

import android.view.View;

public final class ActionClickHandler implements View.OnClickListener {
    public final HomeFragment fragment;

    public ActionClickHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onErrorRetry(view);
    }
}
