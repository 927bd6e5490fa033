package com.beltebex.nine.view.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ads.BannerManager;
import app.ads.InterstitialManager;
import app.bookshelf.BookshelfFragment;
import app.discover.DiscoverFragment;

import com.beltebex.nine.base.BaseActivity;
import com.beltebex.nine.base.dialog.ActivityFragmentsKt;
import com.beltebex.nine.entity.bookshelf.EventBusAddBook;
import com.beltebex.nine.utils.SharedPrefs;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.home.HomeFragment;
import app.ui.mine.MineFragment;

/**
 * The main screen: four bottom tabs (Home, Bookshelf, Discover, Me), each showing its fragment in
 * the container. On the way in it uploads a new push token and offers a newer app version.
 */
public class ActivityMain extends BaseActivity implements FcmRefreshView, NavigationBarView.OnItemSelectedListener {
    private static final int[] TAB_ITEMS = {R.id.tab_home, R.id.tab_bookshelf, R.id.tab_discover, R.id.tab_me};

    private final Fragment[] tabFragments = new Fragment[TAB_ITEMS.length];
    private int currentTab = -1;
    private FcmRefreshPresenter fcmRefreshPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(this);
        // The ironSource banner the bookshelf shows and the interstitial the reader opens behind are
        // made ready once, on the screen that hosts the tabs.
        BannerManager.INSTANCE.loadBanner(this);
        InterstitialManager.Companion.init(this);
        selectTab(0);

        new FcmRefreshPresenterImpl(this);
        // Status 1 or 2 (written by the push service) means a token the server has not had yet.
        if (SharedPrefs.getInstance().getInt2("key_of_firebase_token_status") != 0) {
            fcmRefreshPresenter.refreshToken(SharedPrefs.getInstance().getString2("key_of_firebase_token"),
                    SharedPrefs.getInstance().getString2("key_of_firebase_old_token"));
        }
        showUpdateDialogIfNeeded();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        for (int i = 0; i < TAB_ITEMS.length; i++) {
            if (TAB_ITEMS[i] == item.getItemId()) {
                selectTab(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the fragment of tab index (0 Home, 1 Bookshelf, 2 Discover, 3 Me), made on first use.
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        if (currentTab >= 0) {
            ActivityFragmentsKt.hideFragment(this, tabFragments[currentTab]);
        }
        currentTab = index;
        if (tabFragments[index] == null) {
            tabFragments[index] = newTabFragment(index);
            ActivityFragmentsKt.addFragment(this, tabFragments[index], R.id.container, "tab" + index);
        } else {
            ActivityFragmentsKt.showFragment(this, tabFragments[index]);
        }
    }

    /**
     * The fragment of each tab.
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return BookshelfFragment.newInstance();
            case 2:
                return DiscoverFragment.Companion.create();
            default:
                return MineFragment.Companion.create();
        }
    }

    /**
     * The bookshelf's "add a book" row leads to the Discover tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBook(EventBusAddBook event) {
        ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_discover);
    }

    @Override
    public void setPresenter(FcmRefreshPresenter presenter) {
        fcmRefreshPresenter = presenter;
    }

    @Override
    public void showError(@NonNull String message) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onRefreshComplete() {
        SharedPrefs.getInstance().putInt2("key_of_firebase_token_status", 0);
    }

    /**
     * The config names the newest version in the store; any other version than this one is
     * offered the update.
     */
    private void showUpdateDialogIfNeeded() {
        String latestVersion = SharedPrefs.getInstance().getString2("android_version");
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (TextUtils.isEmpty(latestVersion) || latestVersion.equals(versionName)) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.confirm).setOnClickListener(new MainAlertConfirmListener(this, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(new MainAlertCancelListener(this, dialog));
        dialog.show();
    }

    static void onAlertConfirmClick(ActivityMain activity, AlertDialog dialog, View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(SharedPrefs.getInstance().getString2("google_play_url"))));
    }

    static void onAlertCancelClick(ActivityMain activity, AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Back on the main screen asks before leaving the app.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_exit_message)
                .setPositiveButton(R.string.main_exit_confirm, new MainDialogClickListener(this))
                .setNegativeButton(R.string.main_exit_cancel, MainDialogDismissListener.INSTANCE)
                .show();
    }

    static void onDialogClick(ActivityMain activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    static void onDialogDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        fcmRefreshPresenter.destroy();
        super.onDestroy();
    }
}
