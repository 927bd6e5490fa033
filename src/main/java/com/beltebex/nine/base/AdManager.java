package com.beltebex.nine.base;

import android.app.Activity;
import android.content.Intent;

import app.ads.InterstitialManager;
import app.config.ConfigKeys;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.beltebex.nine.view.gold_vip.ActivityGoldVip;

/**
 * Opens the screens that ads and VIP decide on: the reader for a chapter and the VIP page. Java
 * callers reach it as AdManager.INSTANCE or AdManager.Companion, Kotlin callers as AdManager.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    public static final AdManager Companion = INSTANCE;

    private AdManager() {
    }

    /**
     * Opens the reader at the chapter. The book's details go along for the history row; a
     * position of -1 resumes at the page last read in that chapter. A chapter that shows ads opens
     * behind an interstitial of the configured format, unless the reader is VIP.
     */
    public static void openChapter(Activity activity, String bookId, String chapterId, String author, String name,
                                   String cover, String bookUrl, String copyLimit, int showAds, int position) {
        InterstitialManager interstitial = InterstitialManager.Companion.getInstance();
        if (showAds == 1 && interstitial != null && SharedPrefs.getInstance().getInt2(ConfigKeys.KEY_USER_IS_VIP) != 1) {
            InterstitialManager.Companion.attachActivity(activity);
            interstitial.showAd(SharedPrefs.getInstance().getInt2(ConfigKeys.BOOKSHELF_AD_KEY));
        }
        Intent intent = new Intent(activity, ActivityRead.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("author", author);
        intent.putExtra("name", name);
        intent.putExtra("cover", cover);
        intent.putExtra("book_url", bookUrl);
        intent.putExtra("copy_limit", copyLimit);
        intent.putExtra("show_ads", showAds);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public static void openVipPage(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityGoldVip.class));
    }

    /**
     * Ads go away with VIP, so this opens the VIP page.
     */
    public static void removeAds(Activity activity) {
        openVipPage(activity);
    }
}
