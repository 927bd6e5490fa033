/*
 * Turns ad lifecycle events reported by page script into SDK session reports and app listener
 * callbacks for banner, interstitial, rewarded and native ads, each named by a hash code. Each
 * handler logs, records a SessionReporter entry even when the ad is unknown, then looks the ad up
 * in JsEngine's static registry. Listener calls are never made inline: the listener is captured at
 * call time and a ContextRunnable is posted to the handler. Rewarded events reuse the interstitial
 * registry and listener, and the three pending-close fields are written on the calling thread and
 * read and cleared by posted tasks.
 */
package web.bridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.reports.SessionReporter;
import com.bravotra.android.core.utils.ContextRunnable;

import ads.display.BannerView;
import ads.display.InterstitialAd;
import ads.display.NativeAd;

public class EventBridge {
/**
 * Passed to every posted ContextRunnable.
 */
Context context;
/**
 * All listener callbacks run as tasks posted here, in the order they were posted.
 */
Handler handler;
    public EventBridge(Context context, Handler handler){
        this.context=context;
        this.handler=handler;
    }
    /**
     * One slot per ad type, not per hash code: it holds the last hash code whose close was posted
     * and is cleared once a close is delivered. Example: two bannerClosed calls post two tasks;
     * the first delivers and clears the slot, so the second delivers only if its banner is still
     * registered.
     */
    String pendingBannerClose = null;
    /**
     * Same protocol as pendingBannerClose, for interstitials.
     */
    String pendingInterstitialClose = null;
    /**
     * Same protocol for rewarded ads, kept apart from the interstitial slot even though both kinds
     * live in the interstitial registry.
     */
    String pendingRewardedClose = null;

    //region *** BANNER ***
    @JavascriptInterface
    public void bannerClosed(final String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerClosed("+hashCode+") ###");
        // Reported before the lookup, so events for unknown hash codes are still counted.
        SessionReporter.getInstance().report("onBannerClosed","banner", SessionReporter.getTimestamp());
        // A hash code with no registered banner ends the call here: nothing is posted and no
        // listener hears of it.
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            // Final copies let the anonymous task capture the view and listener, since before Java
            // 8 only final locals can be captured.
            final BannerView wv = wvb;
            // Captured now, so a listener set or cleared after this call does not change what the
            // posted task calls.
            final BannerView.BannerListener listenerCache = wvb.getListener();

            if (listenerCache != null) {
                // Set before posting so the task sees it; with no listener nothing is posted and
                // the slot keeps its old value.
                pendingBannerClose = hashCode;
                // The ContextRunnable is built with the bridge's context, and its execute method
                // runs later on the handler's thread.
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        if (JsEngine.getBanner(hashCode) != null || pendingBannerClose != null) { //skipped when the ad is gone and the close was already reported
                            SdkLog.info("BravotraSDK", "dbg: >>>> ### onBannerClosed() ###");
                            // The view delivered is the one captured at call time, even if it was
                            // unregistered meanwhile, as long as the slot is still set.
                            listenerCache.onAdClosed(wv);
                            pendingBannerClose = null;
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerLoaded(final String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerLoaded("+hashCode+") ###");
        SessionReporter.getInstance().report("onBannerLoaded","banner", SessionReporter.getTimestamp());
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener listenerCache = wvb.getListener();

            if (listenerCache != null) {
                // Unlike close, load has no duplicate guard, so each call posts one delivery.
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onBannerLoaded() ###");
                        // Runs after the call has returned to script, so the app learns of the
                        // load asynchronously.
                        listenerCache.onAdLoaded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerShown(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerShown("+hashCode+") ###");
        SessionReporter.getInstance().report("onBannerShown","banner", SessionReporter.getTimestamp());
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener listenerCache = wvb.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onBannerShown() ###");
                        // A shown event reaches the app as an expansion.
                        listenerCache.onAdExpanded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerFinished(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerFinished("+hashCode+") ###");
        SessionReporter.getInstance().report("onBannerFinished","banner", SessionReporter.getTimestamp());
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener listenerCache = wvb.getListener();

            if (listenerCache != null) {
                // The posted task only writes a log line and calls no listener method, yet a
                // listener is still required for it to be posted.
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onBannerFinished() ###");
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerClicked(String hashCode, String url) {
        // The url argument is not passed on; the listener gets only the view.
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerClicked("+hashCode+") ###");
        SessionReporter.getInstance().report("onBannerClicked","banner", SessionReporter.getTimestamp());
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener listenerCache = wvb.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onBannerClicked() ###");
                        // The listener receives the view captured at call time, even if the banner
                        // has been unregistered by the time the task runs.
                        listenerCache.onAdClicked(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerFailed(String hashCode, String message) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerFailed("+hashCode+", "+message+") ###");
        // The message is appended to the report label, so message timeout gives onBannerError:
        // timeout.
        SessionReporter.getInstance().report("onBannerError: " + message,"banner", SessionReporter.getTimestamp());
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener listenerCache = wvb.getListener();

            // Final copy of the message for the posted task.
            final String msg = message;
            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onBannerLoadFailed("+msg+") ###");
                        // The error text reaches onAdFailed unchanged, and a null message is
                        // passed through as null.
                        listenerCache.onAdFailed(wv, msg);
                    }
                });
            }
        }
    }
    //endregion

    //region *** INTERSTITIAL ***
    @JavascriptInterface
    public void interstitialClosed(final String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClosed("+hashCode+") ###");
        // Mirrors bannerClosed, using the interstitial registry and pendingInterstitialClose.
        SessionReporter.getInstance().report("onInterstitialClosed","interstitial", SessionReporter.getTimestamp());
        // Interstitial events search only the interstitial registry, so a hash code registered as
        // a banner is ignored here.
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            // Captured here, so clearing the listener after the event still lets this delivery
            // happen.
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                pendingInterstitialClose = hashCode;
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        if (JsEngine.getInterstitial(hashCode) != null || pendingInterstitialClose != null) { //skipped when the ad is gone and the close was already reported
                         SdkLog.info("BravotraSDK", "dbg: >>>> ### onInterstitialClosed() ###");
                        // Delivered even if the interstitial was unregistered meanwhile, provided
                        // the pending slot is still set.
                        listenerCache.onClosed(wv);
                    pendingInterstitialClose = null;
                    }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialLoaded(final String hashCode,String html) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialLoaded("+hashCode+") ###");
        SessionReporter.getInstance().report("onInterstitialLoaded","interstitial", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            // Stored immediately on the calling thread, before and regardless of the listener
            // check, so the data is in place before onLoaded runs.
            wv.setShowData(html);
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();
            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onInterstitialLoaded() ###");
                        // onLoaded follows the setShowData call above because it runs in a task
                        // posted after it.
                        listenerCache.onLoaded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialShown(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialShown("+hashCode+") ###");
        SessionReporter.getInstance().report("onInterstitialShown","interstitial", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onInterstitialShown() ###");
                        // Shown maps to the listener's onOpened.
                        listenerCache.onOpened(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialFinished(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFinished("+hashCode+") ###");
        SessionReporter.getInstance().report("onInterstitialFinished","interstitial", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                // As with banners, the task only logs.
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onInterstitialFinished() ###");
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialClicked(String hashCode, String url) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClicked("+hashCode+") ###");
        // Counted before the lookup, so clicks on unknown hash codes still appear in reports.
        SessionReporter.getInstance().report("onInterstitialClicked","interstitial", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onInterstitialClicked() ###");
                        // The clicked url is not forwarded here either.
                        listenerCache.onClicked(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialFailed(String hashCode, String message) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFailed("+hashCode+", "+message+") ###");
        // The label becomes onInterstitialError: followed by the message.
        SessionReporter.getInstance().report("onInterstitialError: " + message,"interstitial", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            final String msg = message;
            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onInterstitialLoadFailed("+msg+") ###");
                        // Failure is delivered through onFailed with the message captured above.
                        listenerCache.onFailed(wv, msg);
                    }
                });
            }
        }
    }
    //endregion

    //region *** REWARDED VIEW ***
    @JavascriptInterface
    public void rewardedClosed(final String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls rewardedClosed("+hashCode+") ###");
        // Rewarded ads are looked up in the interstitial registry and notified through the
        // interstitial listener's onClosed; only the report category, log text and pending slot
        // differ.
        SessionReporter.getInstance().report("onRewardedClosed","rewarded", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                pendingRewardedClose = hashCode;
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        if (JsEngine.getInterstitial(hashCode) != null || pendingRewardedClose != null) { //skipped when the ad is gone and the close was already reported
                            SdkLog.info("BravotraSDK", "dbg: >>>> ### onRewardedClosed() ###");
                            listenerCache.onClosed(wv);
                            pendingRewardedClose = null;
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedLoaded(final String hashCode,String html) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls rewardedLoaded("+hashCode+") ###");
        SessionReporter.getInstance().report("onRewardedLoaded","rewarded", SessionReporter.getTimestamp());
        // The interstitial registry holds rewarded ads too, with no separate rewarded lookup.
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            // As in interstitialLoaded, the data is stored before the listener check.
            wv.setShowData(html);
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();
            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onRewardedLoaded() ###");
                        // Loaded reaches the app through onLoaded, as for interstitials.
                        listenerCache.onLoaded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedShown(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls rewardedShown("+hashCode+") ###");
        SessionReporter.getInstance().report("onRewardedShown","rewarded", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onRewardedShown() ###");
                        // Opened, as for interstitials; no rewarded-specific listener method is
                        // called.
                        listenerCache.onOpened(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedFinished(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls rewardedFinished("+hashCode+") ###");
        SessionReporter.getInstance().report("onRewardedFinished","rewarded", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        // Only logs; no reward or completion callback is made here.
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onRewardedFinished() ###");
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedClicked(String hashCode, String url) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls rewardedClicked("+hashCode+") ###");
        SessionReporter.getInstance().report("onRewardedClicked","rewarded", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onRewardedClicked() ###");
                        // Clicks reach onClicked, and the url argument is not forwarded.
                        listenerCache.onClicked(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedFailed(String hashCode, String message) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls rewardedFailed("+hashCode+", "+message+") ###");
        // This label starts with a lowercase onrewardedError, unlike the other error labels.
        SessionReporter.getInstance().report("onrewardedError: " + message,"rewarded", SessionReporter.getTimestamp());
        InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener listenerCache = wvi.getListener();

            final String msg = message;
            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onRewardedLoadFailed("+msg+") ###");
                        // Reaches onFailed like interstitial failures.
                        listenerCache.onFailed(wv, msg);
                    }
                });
            }
        }
    }
    //endregion

    //region *** NATIVE VIEW ***
    @JavascriptInterface
    public void nativeReady(String hashCode,String data) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeReady("+hashCode+") ###");
        SessionReporter.getInstance().report("onNativeLoaded","native", SessionReporter.getTimestamp());
        // Hands the response data to the ad on the calling thread with nothing posted to the
        // handler; the report is made whether or not the ad exists.
        NativeAd wvn = JsEngine.getNative(hashCode);
        if (wvn != null) {
           wvn.parseResponse(data);
        }
    }


    @JavascriptInterface
    public void nativeClick(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeClick("+hashCode+") ###");
        SessionReporter.getInstance().report("onNativeClick","native", SessionReporter.getTimestamp());
        NativeAd wvi = JsEngine.getNative(hashCode);
        if (wvi != null) {
            final NativeAd wv = wvi;
            // Captured at call time like the other listeners.
            final NativeAd.NativeListener listenerCache = wvi.getListener();


            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onNativeClicked() ###");
                        listenerCache.onReady(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void nativeError(String hashCode, String message) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeError("+hashCode+", "+message+") ###");
        SessionReporter.getInstance().report("onNativeError: " + message,"native", SessionReporter.getTimestamp());
        NativeAd wvi = JsEngine.getNative(hashCode);
        if (wvi != null) {
            final NativeAd wv = wvi;
            final NativeAd.NativeListener listenerCache = wvi.getListener();

            // Final copy of the message for the posted task.
            final String msg = message;
            if (listenerCache != null) {
                handler.post(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onNativeLoadFailed("+msg+") ###");
                        // Failure reaches the app through onLoadFailed with the script's message.
                        listenerCache.onLoadFailed(wv, msg);
                    }
                });
            }
        }
    }
    //endregion

}
