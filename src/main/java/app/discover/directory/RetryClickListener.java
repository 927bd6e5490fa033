/*
 * Forwards each click to CategoryListAdapter.onRetryClick, passing the adapter held in target
 * together with the clicked view.
 */
package app.discover.directory;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final CategoryListAdapter target;

    public RetryClickListener(CategoryListAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        CategoryListAdapter.onRetryClick(target, view);
    }
}
