package com.beltebex.nine.base;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.beltebex.nine.utils.SharedPrefs;
import com.google.firebase.FirebaseApp;

import app.network2.ApiClient;
import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: the one context behind the preferences, toasts and network clients, the
 * default Realm, the Retrofit client and Firebase.
 */
public class BaseApplication extends Application {
    private static final long REALM_SCHEMA_VERSION = 1;
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The body of RealmMigrationCallback. Version 1 is the first schema, so nothing has to be
     * moved yet.
     */
    static void migrateRealm(DynamicRealm realm, long oldVersion, long newVersion) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(RealmMigrationCallback.INSTANCE)
                .build());
        ApiClient.Companion.getInstance().initRetrofit();
        FirebaseApp.initializeApp(this);
        // Downloads go to the app's own folder until another one is chosen.
        if (SharedPrefs.getInstance().getString2("key_of_download_path").isEmpty()) {
            SharedPrefs.getInstance().putString2("key_of_download_path", getExternalFilesDir(null).getPath());
        }
        // The night mode chosen on the Me tab holds from the start on.
        if (SharedPrefs.getInstance().getBoolean2("key_night_mode")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
