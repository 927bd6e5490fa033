/*
 * Click listener that forwards each click, with its view, to the fragment's snackbar-retry handler
 * and does nothing else.
 */
package app.home;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public final HomeFragment fragment;

    public ViewClickHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSnackbarRetry(view);
    }
}
