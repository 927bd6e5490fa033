package adsdk;

import android.content.Context;
import android.view.ViewGroup;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.ConfigLoader;
import com.bravotra.android.core.javascriptengine.JsEngine;

import java.util.ArrayList;
import java.util.List;

import ads.display.BannerView;

/**
 * The ad SDK's entry. initialize() loads the SDK's configuration (ConfigLoader: config, scripts, publications) and
 * starts its controller (JsEngine); whenReady() answers once both are up, or with the error that stopped them (a
 * later call tries again). The app's banners and interstitials are made here, each holding the SDK's own ad
 * (BannerView, ads.display.InterstitialAd) and passing its events on under the app's listener names. A banner is
 * shown through its show step: renderAd() puts it into the app's container.
 */
public final class SdkManager {
    private static SdkManager instance;
    private static volatile boolean initialized;

    private final List<LoadCallback> waiting = new ArrayList<>();
    private Context context;
    private boolean loading;
    private boolean ready;

    public interface LoadCallback {
        void onResult(String error);
    }

    public interface BannerAdListener {
        void onAdLoaded(BannerAd ad);

        void onAdShown(BannerAd ad);

        void onAdClosed(BannerAd ad);

        void onAdLoadFailed(BannerAd ad, String error);

        void onAdClicked(BannerAd ad, String message);

        void onAdOpened(BannerAd ad);
    }

    public interface InterstitialAdListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdShown(InterstitialAd ad);

        void onAdClosed(InterstitialAd ad);

        void onAdLoadFailed(InterstitialAd ad, String error);

        void onAdClicked(InterstitialAd ad, String message);

        void onAdOpened(InterstitialAd ad);
    }

    /** A banner of the app: the SDK's banner view, shown with renderAd. */
    public static final class BannerAd {
        private BannerView view;
    }

    /** A full-screen ad of the app: the SDK's interstitial (its context must be an Activity). */
    public static final class InterstitialAd {
        private ads.display.InterstitialAd ad;
    }

    private SdkManager() {
    }

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public static void initialize(Context context) {
        initialized = true;
        getInstance(context).start(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setTestMode(boolean testMode) {
        SdkManager manager = instance;
        if (manager != null && manager.context != null) {
            AdManager.getInstance(manager.context).putBoolean("test_mode", testMode);
        }
    }

    private void start(final Context app) {
        context = app;
        ready = false;
        loading = true;
        ConfigLoader.getInstance(app).ensureConfigsLoaded(app, (error, convoyVersion) -> {
            if (error != null) {
                finish(error);
            } else {
                JsEngine.start(app, ConfigLoader.getInstance(app).getControllerHtml(app), () -> finish(null));
            }
        });
    }

    private void finish(String error) {
        List<LoadCallback> answered;
        synchronized (this) {
            loading = false;
            ready = error == null;
            answered = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (LoadCallback callback : answered) {
            callback.onResult(error);
        }
    }

    /** Runs callback with null once the SDK is ready, or with the error that keeps it from being ready. */
    public void whenReady(Context context, String tag, LoadCallback callback) {
        boolean restart;
        synchronized (this) {
            if (ready) {
                restart = false;
            } else {
                waiting.add(callback);
                restart = !loading;
                callback = null;
            }
        }
        if (callback != null) {
            callback.onResult(null);
        } else if (restart) {
            start(context.getApplicationContext());
        }
    }

    public static BannerAd createBanner(Context context, int width, int height, String unitId, final BannerAdListener listener) {
        final BannerAd banner = new BannerAd();
        banner.view = new BannerView(context, width, height, unitId, new BannerView.BannerListener() {
            @Override
            public void onAdLoaded(BannerView ad) {
                ad.markLoaded();
                listener.onAdLoaded(banner);
            }

            @Override
            public void onAdFailed(BannerView ad, String error) {
                listener.onAdLoadFailed(banner, error);
            }

            @Override
            public void onAdMessage(BannerView ad, String msg) {
                // the app's listener takes no messages
            }

            @Override
            public void onAdClicked(BannerView ad) {
                listener.onAdClicked(banner, null);
            }

            @Override
            public void onAdExpanded(BannerView ad) {
                listener.onAdShown(banner);
            }

            @Override
            public void onAdClosed(BannerView ad) {
                listener.onAdClosed(banner);
            }
        });
        return banner;
    }

    public static void loadBanner(BannerAd banner) {
        if (banner != null) {
            banner.view.load();
        }
    }

    /** The banner's show step: it goes into the container and, once loaded, the controller shows it. */
    public static void renderAd(BannerAd banner, ViewGroup container) {
        banner.view.showIn(container);
    }

    public static InterstitialAd createInterstitial(Context context, String unitId, final InterstitialAdListener listener) {
        final InterstitialAd interstitial = new InterstitialAd();
        interstitial.ad = new ads.display.InterstitialAd(context, unitId, true, new ads.display.InterstitialAd.InterstitialListener() {
            @Override
            public void onLoaded(ads.display.InterstitialAd sender) {
                listener.onAdLoaded(interstitial);
            }

            @Override
            public void onFailed(ads.display.InterstitialAd sender, String error) {
                listener.onAdLoadFailed(interstitial, error);
            }

            @Override
            public void onOpened(ads.display.InterstitialAd sender) {
                listener.onAdOpened(interstitial);
            }

            @Override
            public void onClosed(ads.display.InterstitialAd sender) {
                listener.onAdClosed(interstitial);
            }

            @Override
            public void onClicked(ads.display.InterstitialAd sender) {
                listener.onAdClicked(interstitial, null);
            }

            @Override
            public void onShowFailed(ads.display.InterstitialAd sender, String error) {
                listener.onAdLoadFailed(interstitial, error);
            }
        });
        return interstitial;
    }

    public static void loadInterstitial(InterstitialAd interstitial) {
        interstitial.ad.load();
    }

    public static void showInterstitial(InterstitialAd interstitial) {
        interstitial.ad.show();
    }
}
