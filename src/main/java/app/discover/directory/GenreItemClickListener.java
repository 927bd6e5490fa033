/*
 * Forwards each click to GenreItemAdapter.onItemClick, passing the adapter held in target and the
 * clicked view.
 */
package app.discover.directory;

import android.view.View;

public final class GenreItemClickListener implements View.OnClickListener {
    public final GenreItemAdapter target;

    public GenreItemClickListener(GenreItemAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        GenreItemAdapter.onItemClick(target, view);
    }
}
