/*
 * Pays a VIP option with PayPal and reports the outcome on screen. BuyPayPalController shows the
 * option and launches PayPal checkout through payPalLauncher, and VipPayPalResultCallback hands
 * the result to onPayPalResult. A returned payment id is wrapped with the order and product ids
 * from this screen's extras and passed to the presenter's sendOrder. The presenter then answers
 * through the BuyView methods here: loading, error text, or the confirmation that closes the
 * screen.
 */
package com.beltebex.nine.view.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.buy.SendOrderToServiceEntity;
import com.beltebex.nine.iap.EntityPayment;
import com.beltebex.nine.utils.ToastUtils;
import com.modyolo.nine.R;

import paypal.PayPalCheckoutActivity;

/**
 * Pays the VIP option chosen on the VIP page (extras order_id, product_id, name, price) with PayPal.
 * A payment PayPal reports is sent to the server with the order; only the server's confirmation
 * makes the user VIP.
 */
public class ActivityBuyVipPayPal extends BaseActivity implements BuyView {
    /**
     * Created as a field initializer because AndroidX requires result launchers to be registered
     * before the activity is started.
     */
    final ActivityResultLauncher<Intent> payPalLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new VipPayPalResultCallback(this));
    private BuyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip_paypal);
        // Fills in the option name and price and wires the pay button to payPalLauncher.
        new BuyPayPalController(this);
        new BuyPresenterImpl(this, this);
    }

    static void onPayPalResult(ActivityBuyVipPayPal activity, ActivityResult result) {
        // A cancelled checkout, or one that returns no data, shows a message and sends nothing to
        // the server.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            activity.showError(activity.getString(R.string.vip_paypal_cancelled));
            return;
        }
        Intent intent = activity.getIntent();
        // The method is sent as "paypal", together with PayPal's payment id read from the result
        // data.
        activity.presenter.sendOrder(new SendOrderToServiceEntity(intent.getStringExtra("order_id"),
                intent.getStringExtra("product_id"), "paypal",
                result.getData().getStringExtra(PayPalCheckoutActivity.EXTRA_PAYMENT_ID)));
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
    public void showPayment(@NonNull EntityPayment entityPayment) {
    }

    @Override
    public void showVerifyResult(@NonNull BaseHttpResponseEntity baseHttpResponseEntity) {
        // After the confirmation toast the screen closes.
        ToastUtils.getInstance().showLongToast(R.string.vip_bought);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        presenter.destroy();
        super.onDestroy();
    }
}
