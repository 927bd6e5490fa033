/*
 * Delegates each click to the static PageController.onPrevClick, passing the stored controller and
 * the clicked view rather than calling an instance method.
 */
package com.beltebex.nine.view.content.zoomable;

import android.view.View;

public final class PrevPageClickListener implements View.OnClickListener {
    public final PageController controller;

    public PrevPageClickListener(PageController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PageController.onPrevClick(this.controller, view);
    }
}
