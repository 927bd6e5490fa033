/*
 * Shows a text page that fills the app name and the installed version name into one format string,
 * under a toolbar whose up arrow closes the screen. The version is read from the package manager's
 * record for this package, and if that lookup throws NameNotFoundException the version part is
 * left blank instead of failing the screen.
 */
package com.beltebex.nine.view.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beltebex.nine.base.BaseActivity;
import com.modyolo.nine.R;

/**
 * About: the app's name and version, and what it is.
 */
public class ActivityAbout extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.about_title);
        }
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        ((TextView) findViewById(R.id.page_text)).setText(getString(R.string.about_text, getString(R.string.app_name), versionName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; finish closes the page, and the item
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
