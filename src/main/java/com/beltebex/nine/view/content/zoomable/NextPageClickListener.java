/*
 * Delegates each click to the static PageController.onNextClick, passing the stored controller and
 * the clicked view rather than calling an instance method.
 */
package com.beltebex.nine.view.content.zoomable;

import android.view.View;

public final class NextPageClickListener implements View.OnClickListener {
    public final PageController controller;

    public NextPageClickListener(PageController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PageController.onNextClick(this.controller, view);
    }
}
