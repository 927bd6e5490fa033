/*
 * Shows the option name and price from the activity's extras on the PayPal page and sets its pay
 * button to open PayPal checkout through the activity's launcher.
 */
package com.beltebex.nine.view.buy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.modyolo.nine.R;

import paypal.PayPalCheckoutActivity;

/**
 * The PayPal page's option and pay button: the button opens PayPal's checkout for the option's
 * price, whose answer goes to ActivityBuyVipPayPal.onPayPalResult.
 */
public final class BuyPayPalController {
    private final ActivityBuyVipPayPal activity;

    public BuyPayPalController(ActivityBuyVipPayPal activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        ((TextView) activity.findViewById(R.id.vip_option_name)).setText(intent.getStringExtra("name"));
        ((TextView) activity.findViewById(R.id.vip_option_price)).setText(intent.getStringExtra("price"));
        activity.findViewById(R.id.vip_paypal).setOnClickListener(new BuyClickListener(this));
    }

    public static void onViewClicked(BuyPayPalController controller, View view) {
        // The amount is the same "price" extra shown on the page, passed as a string. The checkout
        // result returns through payPalLauncher.
        controller.activity.payPalLauncher.launch(new Intent(controller.activity, PayPalCheckoutActivity.class)
                .putExtra(PayPalCheckoutActivity.EXTRA_AMOUNT, controller.activity.getIntent().getStringExtra("price")));
    }
}
