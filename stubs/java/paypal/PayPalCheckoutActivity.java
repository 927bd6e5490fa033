/*
 * Stand-in for PayPal's checkout (PayPal's SDK is not used here): an activity started for a result with the amount
 * to pay. It takes no money and answers at once: "cancelled" (RESULT_CANCELED, no payment), unless a test has called
 * pay(id), which makes the next checkout report that payment (RESULT_OK with EXTRA_PAYMENT_ID).
 */
package paypal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayPalCheckoutActivity extends Activity {
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_PAYMENT_ID = "payment_id";
    private static String nextPayment;

    /** For tests only: the next checkout reports a payment with this id. */
    public static void pay(String paymentId) {
        nextPayment = paymentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextPayment == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAYMENT_ID, nextPayment));
        }
        nextPayment = null;
        finish();
    }
}
