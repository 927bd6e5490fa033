/*
 * Forwards each click to LatestBookAdapter.onReloadClick, passing the adapter held in target
 * together with the clicked view.
 */
package app.discover.latest;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final LatestBookAdapter target;

    public ReloadClickListener(LatestBookAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LatestBookAdapter.onReloadClick(target, view);
    }
}
