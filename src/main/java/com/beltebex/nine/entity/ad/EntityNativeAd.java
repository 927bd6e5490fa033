package com.beltebex.nine.entity.ad;

import android.view.View;

/**
 * A list row that shows a loaded native ad view.
 */
public class EntityNativeAd {

    private View nativeAdView;

    public EntityNativeAd(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }
}
