/*
 * Checks that four simple pages build and show their content. text() builds help, about or privacy
 * with no extras and reads its page_text. The in-app web view is started with a url in an extras
 * bundle and must load it; only that part uses the server, for its url.
 */
package com.beltebex.nine.view.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltebex.nine.view.about.ActivityAbout;
import com.beltebex.nine.view.policy.PrivacyPolicyActivity;
import com.beltebex.nine.view.webview.ActivityInAppWebView;
import com.modyolo.nine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import testing.App;

/** Help, about and privacy as the Me tab opens them, and the in-app web page as a home banner opens it (bundle url). */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static String text(Class<? extends Activity> page) {
        // No extras, as the Me tab starts these pages.
        Activity activity = Robolectric.buildActivity(page).setup().get();
        return ((TextView) activity.findViewById(R.id.page_text)).getText().toString();
    }

    @Test
    public void helpAboutPrivacyAndTheWebPageOpen() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.help_text), text(HelpActivity.class));
        // Only the start is fixed: the app name, a newline, then the version; whatever follows is
        // not checked.
        assertTrue(text(ActivityAbout.class).startsWith("Nine\nVersion 10.2.9"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privacy_text), text(PrivacyPolicyActivity.class));

        ApiServer server = App.serve();
        Bundle bundle = new Bundle();
        bundle.putString("url", server.url() + "images/event.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInAppWebView.class).putExtras(bundle);
        Activity web = Robolectric.buildActivity(ActivityInAppWebView.class, intent).setup().get();
        // The shadow records the last url handed to the WebView, so the check needs no page fetch.
        assertEquals(server.url() + "images/event.png", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
