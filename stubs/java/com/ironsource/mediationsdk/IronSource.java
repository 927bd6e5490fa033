/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk is not on Maven Central), an ad network
 * that is not rebuilt: only the members the app calls. Nothing is fetched. A banner loads as a plain view
 * (IronSourceBannerLayout); an interstitial or rewarded video of a unit started with init() loads at once and, when
 * shown, reports the events of an ad watched to its end; a unit that was not started reports "no fill". The metadata
 * set with setMetaData is the global data that the SDK's data reader (o) hands out under "md".
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.Set;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> started = EnumSet.noneOf(AD_UNIT.class);
    private static final JSONObject metaData = new JSONObject();
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            started.add(unit);
        }
    }

    public static void setMetaData(String key, String value) {
        try {
            synchronized (metaData) {
                metaData.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The global data by key, for o: the metadata under "md". */
    static JSONObject globalData() throws JSONException {
        synchronized (metaData) {
            return new JSONObject().put("md", new JSONObject(metaData.toString()));
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout layout) {
        main.post(() -> {
            if (layout == null || layout.getBannerListener() == null) {
                return;
            }
            if (started.contains(AD_UNIT.BANNER)) {
                layout.getBannerListener().onBannerAdLoaded();
            } else {
                layout.getBannerListener().onBannerAdLoadFailed(new IronSourceError("No fill"));
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        main.post(() -> {
            interstitialReady = started.contains(AD_UNIT.INTERSTITIAL);
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No fill"));
            }
        });
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        main.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError("No ads to show"));
                return;
            }
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return started.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        main.post(() -> {
            RewardedVideoListener listener = rewardedVideoListener;
            if (listener == null) {
                return;
            }
            if (!isRewardedVideoAvailable()) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError("No ads to show"));
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
        });
    }
}
