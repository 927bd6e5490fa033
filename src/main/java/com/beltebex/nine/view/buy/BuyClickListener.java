/*
 * Forwards every click to the static BuyPayPalController.onViewClicked, passing the controller
 * given at construction together with the clicked view.
 */
package com.beltebex.nine.view.buy;

import android.view.View;

public final class BuyClickListener implements View.OnClickListener {
    public final BuyPayPalController controller;

    public BuyClickListener(BuyPayPalController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BuyPayPalController.onViewClicked(controller, view);
    }
}
