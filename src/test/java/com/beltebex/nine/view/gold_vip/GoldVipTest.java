/*
 * Exercises the VIP page under Robolectric against the in-process API server: the options the
 * server lists, the Google Play button that reports itself unavailable here, the PayPal path
 * through a second page and a checkout activity, and the server's check of a purchase's order id.
 * A grant shows in three places, and assertNotVip() and the success checks read all three: the VIP
 * flag in prefs, an EventBusRefreshAD posted to this test, and is_vip for user 1 in the server
 * store. buyVip() is public static and runs the whole PayPal purchase from any caller.
 */
package com.beltebex.nine.view.gold_vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.beltebex.nine.entity.login.EventBusRefreshAD;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.buy.ActivityBuyVipPayPal;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.config.ConfigKeys;
import paypal.PayPalCheckoutActivity;
import testing.App;

/** The VIP page: the server's options, Google Play (unavailable here), PayPal, and the server's order check. */
@RunWith(RobolectricTestRunner.class)
public class GoldVipTest {
    private ApiServer server;
    /**
     * The same singleton the activities read, so values put here are the session they see.
     */
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    /**
     * Collects each EventBusRefreshAD posted while this test is registered; an empty list means no
     * grant reached the app.
     */
    private final List<EventBusRefreshAD> adRefreshes = new ArrayList<>();

    @Before
    public void signIn() {
        server = App.serve();
        prefs.putString2("key_user_id", "1");
        prefs.putString2("key_token", "token-reader");
        // Registering makes onEvent receive posts. The matching unregister after each test keeps a
        // finished test instance off the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusRefreshAD event) {
        adRefreshes.add(event);
    }

    /** As home's gold menu, the banner's VIP link and "remove ads" start it: a plain Intent. */
    private ActivityGoldVip open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGoldVip.class);
        ActivityGoldVip page = Robolectric.buildActivity(ActivityGoldVip.class, intent).setup().get();
        // Option row 1 existing means the server's option list has loaded and been bound.
        App.idleUntil(() -> App.find(page, "vip_option_check#1") != null);
        return page;
    }

    private static boolean checked(Activity page, int option) {
        // Option rows are tagged by their index, so option 0 is the first entry the server listed.
        return ((RadioButton) App.view(page, "vip_option_check#" + option)).isChecked();
    }

    private void assertNotVip() {
        // Checks all three places a grant would show: the prefs flag, the refresh events and the
        // stored user.
        assertEquals(0, prefs.getInt2(ConfigKeys.KEY_USER_IS_VIP));
        assertTrue(adRefreshes.isEmpty());
        assertEquals(0, server.store.find("users", "user_id", "1").get("is_vip").getAsInt());
    }

    @Test
    public void pageShowsTheServersOptionsAndOneCanBeChosen() {
        ActivityGoldVip page = open();
        assertEquals("VIP for a month", ((TextView) App.view(page, "vip_option_name#0")).getText().toString());
        assertEquals("19.99 USD", ((TextView) App.view(page, "vip_option_price#1")).getText().toString());
        // The first option is selected when the page opens.
        assertTrue(checked(page, 0));

        App.tap(page, "vip_option_check#1");
        assertTrue(checked(page, 1));
        assertFalse(checked(page, 0));
        ((View) App.view(page, "vip_option_name#0").getParent()).performClick();
        assertTrue(checked(page, 0));
        assertFalse(checked(page, 1));
    }

    @Test
    public void googlePlayIsUnavailableHereAndGrantsNothing() {
        ActivityGoldVip page = open();
        App.tap(page, "vip_button");
        TextView message = (TextView) App.view(page, "vip_message");
        // The message arrives after the tap returns, so this waits for any text before reading it.
        App.idleUntil(() -> message.length() > 0);

        // Passing the text as the assertion message shows the actual message when the check fails.
        assertTrue(message.getText().toString(), message.getText().toString().contains("unavailable"));
        assertTrue(server.calls("payment/send_order/").isEmpty());
        assertNotVip();
    }

    /** Taps PayPal's pay button, runs the PayPal stand-in's checkout and hands its answer back to the page. */
    /** The reader buys VIP on the VIP page (started with this intent) with PayPal, paid by the test's own pay(id). */
    public static void buyVip(Intent intent, String paymentId) {
        // Runs the same steps as the PayPal test below, but with the payment set before checkout,
        // so the first checkout succeeds; the option bought is whichever one the page selects by
        // default.
        ActivityGoldVip page = Robolectric.buildActivity(ActivityGoldVip.class, intent).setup().get();
        App.idleUntil(() -> App.find(page, "vip_option_check#1") != null);
        App.tap(page, "vip_paypal");
        ActivityBuyVipPayPal payPage = Robolectric.buildActivity(ActivityBuyVipPayPal.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Must come before payPal(), whose checkout then returns this payment instead of a cancel.
        PayPalCheckoutActivity.pay(paymentId);
        payPal(payPage);
        App.idleUntil(payPage::isFinishing);
    }

    /**
     * Runs the PayPal round trip by hand: the tap starts checkout for a result, the checkout
     * activity is built from that intent, and its result code and data are delivered back to the
     * pay page.
     */
    private static void payPal(ActivityBuyVipPayPal payPage) {
        App.tap(payPage, "vip_paypal");
        ShadowActivity.IntentForResult started = shadowOf(payPage).getNextStartedActivityForResult();
        PayPalCheckoutActivity checkout = Robolectric.buildActivity(PayPalCheckoutActivity.class, started.intent)
                .setup().get();
        shadowOf(payPage).receiveResult(started.intent, shadowOf(checkout).getResultCode(),
                shadowOf(checkout).getResultIntent());
    }

    @Test
    public void payPalCancelledGrantsNothingAndAPaymentTheServerConfirmsMakesVip() {
        ActivityGoldVip page = open();
        App.tap(page, "vip_option_check#1");
        App.tap(page, "vip_paypal");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityBuyVipPayPal.class.getName(), intent.getComponent().getClassName());
        ActivityBuyVipPayPal payPage = Robolectric.buildActivity(ActivityBuyVipPayPal.class, intent).setup().get();
        assertEquals("19.99 USD", ((TextView) App.view(payPage, "vip_option_price")).getText().toString());

        payPal(payPage);
        // Cancelling sends no request, so there is nothing to wait on; this lets pending work run
        // before the checks.
        App.pass(200);
        assertEquals("The PayPal payment was cancelled.", ((TextView) App.view(payPage, "vip_message")).getText().toString());
        assertTrue(server.calls("payment/send_order/").isEmpty());
        assertNotVip();

        // With a payment set, a second checkout on the same page succeeds. The server records the
        // order under its pay_token with product vip_year, which is option 1, chosen earlier.
        PayPalCheckoutActivity.pay("PAY-1");
        payPal(payPage);
        App.idleUntil(payPage::isFinishing);
        assertEquals(1, prefs.getInt2(ConfigKeys.KEY_USER_IS_VIP));
        assertEquals(1, adRefreshes.size());
        assertEquals(1, server.store.find("users", "user_id", "1").get("is_vip").getAsInt());
        assertEquals("vip_year", server.store.find("orders", "pay_token", "PAY-1").get("product_id").getAsString());
    }

    private static Purchase purchase(String orderId) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"vip_month\",\"purchaseToken\":\"play-1\","
                + "\"purchaseState\":0,\"obfuscatedAccountId\":\"" + orderId + "\"}", "");
    }

    @Test
    public void anOrderTheServerDidNotIssueIsRefusedAndGrantsNothing() throws Exception {
        ActivityGoldVip page = open();
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Called directly, as the billing client's listener would be, with an order id the server
        // never issued.
        page.onPurchasesUpdated(ok, List.of(purchase("99")));
        // The loading view going away means the server's order check has answered.
        App.idleUntil(() -> page.findViewById(R.id.vip_loading).getVisibility() == View.GONE);

        assertEquals("order_error", server.calls("payment/send_order/").get(0).answer.get("error_code").getAsString());
        assertFalse(page.isFinishing());
        assertNotVip();

        // the same purchase for the order the server issued to this page is accepted
        String issued = server.calls("payment/list/").get(0).answer.get("order_id").getAsString();
        // The issued id comes from the answer to the page's payment/list/ call, which was made
        // when the page loaded.
        page.onPurchasesUpdated(ok, List.of(purchase(issued)));
        App.idleUntil(page::isFinishing);
        assertEquals(1, prefs.getInt2(ConfigKeys.KEY_USER_IS_VIP));
    }
}
