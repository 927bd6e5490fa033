/*
 * Checks what the ad SDK reads from the device and keeps there, setting preferences, permissions
 * and location through Robolectric's shadows. One test checks that the ad request carries the
 * stored consent values and the last GPS fix. Another checks the session-report queue kept in a
 * local database. The last checks that a few library parts still behave as expected.
 */
package com.bravotra.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import androidx.core.util.Pools;

import com.bravotra.android.core.reports.SessionReporter;
import com.bravotra.android.core.reports.ReportsQueueDB;
import com.bravotra.android.core.reports.SdkInitializer;
import com.google.android.datatransport.Priority;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import f.c.a.a.Event;

/** What the SDK reads and keeps on the device, and the kept library parts. */
@RunWith(RobolectricTestRunner.class)
public class SdkDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adRequestCarriesConsentUsPrivacyAndLocationAsStored() throws Exception {
        // The consent and privacy values go into the default shared preferences under their IAB
        // keys; the request must carry them unchanged.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABConsent_ConsentString", "BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA")
                .putString("IABConsent_SubjectToGDPR", "1").putString("IABUSPrivacy_String", "1YNN").commit();
        // Grants the permission, enables GPS and sets its last known fix, so the request can
        // include a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        AdManager.getInstance(app).apply(app); // as each banner and interstitial load does
        // The request is read back as JSON from "ad_request" after apply; latitude is compared to
        // within 1e-9.
        JSONObject request = new JSONObject(AdManager.getInstance(app).getString("ad_request", ""));
        assertEquals("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA", request.getString("consent"));
        assertEquals("1", request.getString("gdpr"));
        assertEquals("1YNN", request.getString("us_privacy"));
        assertEquals(48.85, request.getJSONObject("location").getDouble("lat"), 1e-9);
    }

    @Test
    public void reportSessionIsQueuedWithItsEventsAndRemoved() throws Exception {
        SdkInitializer.initialize(app); // as each ad does when it is made
        SessionReporter.getInstance().report("onBannerLoaded", "banner", SessionReporter.getTimestamp());
        ReportsQueueDB queue = new ReportsQueueDB(app).open();
        // One report must give one queued row. Columns are read by index, so column 3 must hold
        // the package name, 9 the event data and 11 the row id that deleteReport takes.
        Cursor sessions = queue.queryReports();
        assertEquals(1, sessions.getCount());
        sessions.moveToFirst();
        assertEquals(app.getPackageName(), sessions.getString(3));
        assertTrue(sessions.getString(9).contains("onBannerLoaded"));
        assertTrue(queue.deleteReport(sessions.getLong(11)));
        // The cursor is closed before querying again, and the new query must find no rows.
        sessions.close();
        assertEquals(0, queue.queryReports().getCount());
    }

    @Test
    public void keptLibraryPartsWork() throws Exception {
        Pools.Pool<List<String>> lists = com.bumptech.glide.t.m.a.f(2);
        List<String> list = lists.acquire();
        list.add("page");
        lists.release(list);
        // The released list must come back from the next acquire, and empty.
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());

        // Telemetry events must get the lowest priority and urgent ones the highest.
        assertEquals(Priority.VERY_LOW, Event.ofTelemetry("tick").priority());
        assertEquals(Priority.HIGHEST, Event.ofUrgent("alarm").priority());

        assertFalse(com.ironsource.mediationsdk.c.a.a(null, "no listener"));
    }
}
