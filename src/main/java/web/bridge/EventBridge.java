package web.bridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import ads.display.BannerView;
import ads.display.InterstitialAd;
import ads.display.NativeAd;

public class EventBridge {
Context context;
Handler handler;
    public EventBridge(Context c, Handler h){
        context=c;
        handler=h;
    }
    String pendingBannerClose = null;
    String pendingInterstitialClose = null;
    String pendingRewardedClose = null;

    //region *** BANNER ***
    @JavascriptInterface
    public void bannerClosed(final String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls bannerClosed("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onBannerClosed","banner", com.bravotra.android.core.j.c.r());
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener2 listenerCache = wvb.getListener();

            if (listenerCache != null) {
                pendingBannerClose = hashCode;
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        if (com.bravotra.android.core.javascriptengine.a.J(hashCode) != null || pendingBannerClose != null) { //skipped when the ad is gone and the close was already reported
                            com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onBannerClosed() ###");
                            listenerCache.onAdExpanded(wv);
                            pendingBannerClose = null;
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerLoaded(final String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls bannerLoaded("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onBannerLoaded","banner", com.bravotra.android.core.j.c.r());
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener2 listenerCache = wvb.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onBannerLoaded() ###");
                        listenerCache.onAdClicked(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerShown(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls bannerShown("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onBannerShown","banner", com.bravotra.android.core.j.c.r());
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener2 listenerCache = wvb.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onBannerShown() ###");
                        listenerCache.onAdClosed(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerFinished(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls bannerFinished("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onBannerFinished","banner", com.bravotra.android.core.j.c.r());
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener2 listenerCache = wvb.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onBannerFinished() ###");
                        listenerCache.onAdLoaded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerClicked(String hashCode, String url) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls bannerClicked("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onBannerClicked","banner", com.bravotra.android.core.j.c.r());
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener2 listenerCache = wvb.getListener();

            final String u = url;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onBannerClicked() ###");
                        listenerCache.onAdMessage(wv, u);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void bannerFailed(String hashCode, String message) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls bannerFailed("+hashCode+", "+message+") ###");
        com.bravotra.android.core.j.c.q().o("onBannerError: " + message,"banner", com.bravotra.android.core.j.c.r());
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            final BannerView wv = wvb;
            final BannerView.BannerListener2 listenerCache = wvb.getListener();

            final String msg = message;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onBannerLoadFailed("+msg+") ###");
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
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClosed("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onInterstitialClosed","interstitial", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            if (listenerCache != null) {
                pendingInterstitialClose = hashCode;
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        if (com.bravotra.android.core.javascriptengine.a.L(hashCode) != null || pendingInterstitialClose != null) { //skipped when the ad is gone and the close was already reported
                         com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onInterstitialClosed() ###");
                        listenerCache.onOpened(wv);
                    pendingInterstitialClose = null;
                    }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialLoaded(final String hashCode,String html) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls interstitialLoaded("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onInterstitialLoaded","interstitial", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            wv.setShowData(html);
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onInterstitialLoaded() ###");
                        listenerCache.onClosed(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialShown(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls interstitialShown("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onInterstitialShown","interstitial", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onInterstitialShown() ###");
                        listenerCache.onClicked(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialFinished(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFinished("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onInterstitialFinished","interstitial", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onInterstitialFinished() ###");
                        listenerCache.onLoaded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialClicked(String hashCode, String url) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClicked("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onInterstitialClicked","interstitial", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            final String u = url;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onInterstitialClicked() ###");
                        listenerCache.onShowFailed(wv, u);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void interstitialFailed(String hashCode, String message) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFailed("+hashCode+", "+message+") ###");
        com.bravotra.android.core.j.c.q().o("onInterstitialError: " + message,"interstitial", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            final String msg = message;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onInterstitialLoadFailed("+msg+") ###");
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
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls rewardedClosed("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onRewardedClosed","rewarded", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            if (listenerCache != null) {
                pendingRewardedClose = hashCode;
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        if (com.bravotra.android.core.javascriptengine.a.L(hashCode) != null || pendingRewardedClose != null) { //skipped when the ad is gone and the close was already reported
                            com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onRewardedClosed() ###");
                            listenerCache.onOpened(wv);
                            pendingRewardedClose = null;
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedLoaded(final String hashCode,String html) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls rewardedLoaded("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onRewardedLoaded","rewarded", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            wv.setShowData(html);
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onRewardedLoaded() ###");
                        listenerCache.onClosed(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedShown(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls rewardedShown("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onRewardedShown","rewarded", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onRewardedShown() ###");
                        listenerCache.onClicked(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedFinished(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls rewardedFinished("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onRewardedFinished","rewarded", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onRewardedFinished() ###");
                        listenerCache.onLoaded(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedClicked(String hashCode, String url) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls rewardedClicked("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onRewardedClicked","rewarded", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            final String u = url;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onRewardedClicked() ###");
                        listenerCache.onShowFailed(wv, u);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void rewardedFailed(String hashCode, String message) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls rewardedFailed("+hashCode+", "+message+") ###");
        com.bravotra.android.core.j.c.q().o("onrewardedError: " + message,"rewarded", com.bravotra.android.core.j.c.r());
        InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
        if (wvi != null) {
            final InterstitialAd wv = wvi;
            final InterstitialAd.InterstitialListener2 listenerCache = wvi.getListener();

            final String msg = message;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onRewardedLoadFailed("+msg+") ###");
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
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls nativeReady("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onNativeLoaded","native", com.bravotra.android.core.j.c.r());
        NativeAd wvn = com.bravotra.android.core.javascriptengine.a.M(hashCode);
        if (wvn != null) {
           wvn.parseResponse(data);
        }
    }


    @JavascriptInterface
    public void nativeClick(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls nativeClick("+hashCode+") ###");
        com.bravotra.android.core.j.c.q().o("onNativeClick","native", com.bravotra.android.core.j.c.r());
        NativeAd wvi = com.bravotra.android.core.javascriptengine.a.M(hashCode);
        if (wvi != null) {
            final NativeAd wv = wvi;
            final NativeAd.NativeListener listenerCache = wvi.getListener();


            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onNativeClicked() ###");
                        listenerCache.onReady(wv);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void nativeError(String hashCode, String message) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls nativeError("+hashCode+", "+message+") ###");
        com.bravotra.android.core.j.c.q().o("onNativeError: " + message,"native", com.bravotra.android.core.j.c.r());
        NativeAd wvi = com.bravotra.android.core.javascriptengine.a.M(hashCode);
        if (wvi != null) {
            final NativeAd wv = wvi;
            final NativeAd.NativeListener listenerCache = wvi.getListener();

            final String msg = message;
            if (listenerCache != null) {
                handler.post(new com.bravotra.android.core.n.c(context) {
                    @Override
                    public void c() {
                        com.bravotra.android.core.a.e("BravotraSDK", "dbg: >>>> ### onNativeLoadFailed("+msg+") ###");
                        listenerCache.onLoadFailed(wv, msg);
                    }
                });
            }
        }
    }
    //endregion

}
