/*
 * Builds the VIP purchase screen from an order the server creates. onCreate wires the buttons and
 * asks the presenter to start a payment. showPayment then adds one row per option, stores the
 * order id and selects the first row. state holds the selected row, and both buy buttons read it.
 * Google Play purchases report back to onPurchasesUpdated, which sends each completed purchase to
 * the presenter for verification. A verified purchase toasts and closes the screen.
 */
package com.beltebex.nine.view.gold_vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.iap.EntityPayment;
import com.beltebex.nine.iap.IAPUtil;
import com.beltebex.nine.utils.ToastUtils;
import com.beltebex.nine.view.buy.ActivityBuyVipPayPal;
import com.beltebex.nine.view.buy.BuyPresenter;
import com.beltebex.nine.view.buy.BuyPresenterImpl;
import com.beltebex.nine.view.buy.BuyView;
import com.modyolo.nine.R;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The VIP page (opened from home's gold menu, the banner's VIP link and "remove ads"): the server
 * issues an order and lists the VIP options; the chosen one is bought with Google Play or PayPal.
 * The close button shows after a short delay.
 */
public class ActivityGoldVip extends BaseActivity implements BuyView, PurchasesUpdatedListener {
    /**
     * Delay in milliseconds before the close button is made visible (3000 ms, three seconds).
     */
    private static final long CLOSE_DELAY = 3000;

    /** The chosen option's view (its tag is the EntityPayment.Item). */
    private final Ref.ObjectRef<View> state = new Ref.ObjectRef<>();
    private BuyPresenter presenter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_vip);
        View close = findViewById(R.id.vip_close);
        close.setOnClickListener(new VipCloseClickListener(this));
        // The delay is posted on the close view itself, and onDelayedRun sets that view to VISIBLE
        // when it runs.
        close.postDelayed(new VipDelayedRunnable(this), CLOSE_DELAY);
        // Both buy buttons share the selection holder. onVipButtonClick tells them apart by view
        // id.
        findViewById(R.id.vip_button).setOnClickListener(new VipButtonClickListener(state, this));
        findViewById(R.id.vip_paypal).setOnClickListener(new VipButtonClickListener(state, this));
        new BuyPresenterImpl(this, this);
        // This relies on BuyPresenterImpl having handed itself over through setPresenter during
        // construction.
        presenter.startPayment();
    }

    /** Buys the chosen option: the PayPal button opens the PayPal page, the other Google Play. */
    static void onVipButtonClick(Ref.ObjectRef<View> state, ActivityGoldVip activity, View view) {
        // Nothing is selected until showPayment adds a row, so taps before then, or after an empty
        // list, do nothing.
        if (state.element == null) {
            return;
        }
        EntityPayment.Item item = (EntityPayment.Item) state.element.getTag();
        if (view.getId() == R.id.vip_paypal) {
            activity.startActivity(new Intent(activity, ActivityBuyVipPayPal.class)
                    .putExtra("order_id", activity.orderId).putExtra("product_id", item.getProduct_id())
                    .putExtra("name", item.getName()).putExtra("price", item.getPrice()));
        } else {
            // The loading view stays up until onPurchasesUpdated reports. Its failure path hides
            // it again.
            activity.setLoading(true);
            IAPUtil.purchase(activity, item.getProduct_id(), activity.orderId, activity);
        }
    }

    static void onCloseClick(ActivityGoldVip activity, View view) {
        activity.finish();
    }

    static void onDelayedRun(ActivityGoldVip activity) {
        activity.findViewById(R.id.vip_close).setVisibility(View.VISIBLE);
    }

    static void onVipOptionClick(Ref.ObjectRef<View> state, View optionView, ActivityGoldVip activity, View clicked) {
        // Unchecks the previously selected row's radio button, so only one option is checked and
        // state names it.
        if (state.element != null) {
            ((RadioButton) state.element.findViewById(R.id.vip_option_check)).setChecked(false);
        }
        state.element = optionView;
        ((RadioButton) optionView.findViewById(R.id.vip_option_check)).setChecked(true);
    }

    /** The option's radio button takes its own clicks: it chooses its option as the row does. */
    static void onVipViewClick(Ref.ObjectRef<View> state, View view, ActivityGoldVip activity, View clicked) {
        onVipOptionClick(state, view, activity, clicked);
    }

    @Override
    public void showPayment(@NonNull EntityPayment entityPayment) {
        // The order id is kept for both payment paths: the PayPal extras and the Google Play
        // purchase.
        orderId = entityPayment.getOrder_id();
        ViewGroup options = findViewById(R.id.vip_options);
        for (EntityPayment.Item item : entityPayment.getList()) {
            View option = LayoutInflater.from(this).inflate(R.layout.item_vip_option, options, false);
            option.setTag(item);
            ((TextView) option.findViewById(R.id.vip_option_name)).setText(item.getName());
            ((TextView) option.findViewById(R.id.vip_option_price)).setText(item.getPrice());
            option.setOnClickListener(new VipOptionClickListener(state, option, this));
            option.findViewById(R.id.vip_option_check).setOnClickListener(new VipViewClickListener(state, option, this));
            options.addView(option);
        }
        // The first option is selected by default, so a buy tap works without choosing a row
        // first.
        if (options.getChildCount() > 0) {
            onVipOptionClick(state, options.getChildAt(0), this, options.getChildAt(0));
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // Any code other than OK (a cancelled purchase, for example) or a missing purchase list
        // hides the loading view. The error is shown with Google Play's debug message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            setLoading(false);
            showError(getString(R.string.vip_google_play_error, result.getDebugMessage()));
            return;
        }
        for (Purchase purchase : purchases) {
            // Only purchases in the PURCHASED state are verified. Pending ones are skipped here.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                presenter.verifyPurchase(purchase);
            }
        }
    }

    @Override
    public void showVerifyResult(@NonNull BaseHttpResponseEntity baseHttpResponseEntity) {
        ToastUtils.getInstance().showLongToast(R.string.vip_bought);
        finish();
    }

    @Override
    public void setPresenter(@NonNull BuyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean loading) {
        findViewById(R.id.vip_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(@NonNull String message) {
        ((TextView) findViewById(R.id.vip_message)).setText(message);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release what it holds before the screen goes away.
        presenter.destroy();
        super.onDestroy();
    }
}
