package com.beltebex.nine.iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

/**
 * Google Play billing: buys a VIP option for an order of the server, and once the server has
 * confirmed that order, consumes the purchase (so the option can be bought again) and acknowledges
 * it (so Google Play does not refund it).
 */
public final class IAPUtil {
    private static final String TAG = "IAPUtil";
    private static BillingClient billingClient;

    private IAPUtil() {
    }

    /**
     * Opens Google Play's purchase of sku, carrying the server's orderId. The purchases go to
     * listener; when Google Play cannot sell it, listener gets the failed result and no purchases.
     */
    public static void purchase(Activity activity, String sku, String orderId, PurchasesUpdatedListener listener) {
        BillingClient client = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();
        billingClient = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onPurchasesUpdated(result, null);
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku))
                        .setType(BillingClient.SkuType.INAPP).build();
                client.querySkuDetailsAsync(params, (skuResult, skuDetails) -> {
                    if (skuDetails == null || skuDetails.isEmpty()) {
                        listener.onPurchasesUpdated(skuResult, null);
                        return;
                    }
                    client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0))
                            .setObfuscatedAccountId(orderId).build());
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Consumes and acknowledges a purchase the server has confirmed, connecting to Google Play first if needed. */
    public static void consumePurchase(Context context, Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        if (billingClient != null && billingClient.isReady()) {
            billingClient.consumeAsync(consumeParams, ConsumeCallbackListener.INSTANCE);
            billingClient.acknowledgePurchase(acknowledgeParams, ConsumeSetupListener.INSTANCE);
            return;
        }
        BillingClient client = BillingClient.newBuilder(context).setListener((result, purchases) -> {
        }).enablePendingPurchases().build();
        billingClient = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    client.consumeAsync(consumeParams, ConsumeListener.INSTANCE);
                    client.acknowledgePurchase(acknowledgeParams, SetupFinishedListener.INSTANCE);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    static void onConsumeResult(BillingResult result, String purchaseToken) {
        Log.d(TAG, "consume " + purchaseToken + ": " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    static void onAcknowledgeResult(BillingResult result) {
        Log.d(TAG, "acknowledge: " + result.getResponseCode() + " " + result.getDebugMessage());
    }
}
