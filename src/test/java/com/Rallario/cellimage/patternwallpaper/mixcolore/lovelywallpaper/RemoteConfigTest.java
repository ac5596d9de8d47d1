/*
 * Checks how a launch reconciles the stored config with the Firebase Realtime Database record at
 * the path formed by the "algorithms" and "tajikistan" settings. Play Services are made present by
 * installing a package named com.google.android.gms in the shadow package manager. With them, a
 * first launch writes the default record, and a strictly newer record replaces the local config
 * and its "stealing" version. A record with the same version, or with version 999, leaves the
 * local config alone. Without Play Services or a network, the record is neither read nor written.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.launch;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.launchWith;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.prefs;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.setting;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.storedConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** The database outlives a test, so each test leaves the record path empty. */
    @After
    public void dropRecord() {
        // Before any launch has stored the two path settings the path is empty, and the record is
        // left untouched.
        if (!recordPath().isEmpty()) {
            record().setValue(null);
        }
    }

    @Test
    public void firstLaunchWithPlayServicesWritesTheDefaultRecord() throws Exception {
        installPlayServices();
        launch();

        beers written = readRecord();
        // The record's version is the "satyendra" setting parsed as a long, and the local
        // "stealing" version is set to that same value.
        assertEquals(Long.parseLong(setting("satyendra")), written.peoples);
        assertEquals(setting("spit"), written.metal.nitrogen);
        // The check compares Gson JSON, so the config must round-trip field for field between the
        // database and the preference.
        assertEquals(new Gson().toJson(written.metal), setting("goddess"));
        assertEquals(written.peoples, prefs().getLong("stealing", 0));
    }

    @Test
    public void newerRecordReplacesTheLocalConfigAndIsApplied() throws Exception {
        launch();
        recognizes remote = storedConfig();
        remote.footnote = 0;
        remote.nitrogen = setting("brothers");
        long newer = prefs().getLong("stealing", 0) + 1;
        // The earlier launch ran without Play Services and so did not sync. Only the launch after
        // the install reads this record, whose version is one above the local one.
        record().setValue(record(newer, remote));

        installPlayServices();
        launch();

        assertEquals(newer, prefs().getLong("stealing", 0));
        assertEquals(new Gson().toJson(remote), setting("goddess"));
        assertFalse(prefs().getBoolean("leopard", true));
        assertTrue(prefs().getBoolean("yadavesvara", false));
    }

    @Test
    public void recordOfTheSameVersionOr999KeepsTheLocalConfig() throws Exception {
        launchWith(local -> local.footnote = 0);
        String local = setting("goddess");
        long version = prefs().getLong("stealing", 0);
        recognizes remote = storedConfig();
        // This field differs from the local copy, so if the record were applied, "goddess" would
        // change and the first assert would fail.
        remote.footnote = Long.MAX_VALUE;
        installPlayServices();

        // Both versions go through the same launch and must be ignored: one equal to the local
        // version, and 999.
        for (long remoteVersion : new long[]{version, 999}) {
            record().setValue(record(remoteVersion, remote));
            launch();

            assertEquals(local, setting("goddess"));
            assertEquals(version, prefs().getLong("stealing", 0));
            assertFalse(prefs().getBoolean("leopard", true));
        }
    }

    @Test
    public void withoutPlayServicesOrOfflineOnlyTheLocalConfigIsApplied() throws Exception {
        launchWith(local -> local.footnote = 0);
        assertNull(readRecord());
        assertFalse(prefs().getBoolean("leopard", true));

        installPlayServices();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the launch see itself as offline even though Play Services
        // are installed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertNull(readRecord());
        assertFalse(prefs().getBoolean("leopard", true));

        // The local version is set one below the "satyendra" default; the offline launch after
        // that ends with "leopard" true.
        long initial = Long.parseLong(setting("satyendra"));
        prefs().edit().putLong("stealing", initial - 1).commit();
        launch();
        assertTrue(prefs().getBoolean("leopard", false));
    }

    private static void installPlayServices() {
        // Robolectric's package manager starts with no such package, so the app sees Play Services
        // as missing until this runs.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    private static String recordPath() {
        return setting("algorithms") + setting("tajikistan");
    }

    private static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(recordPath());
    }

    private static beers record(long version, recognizes config) {
        beers record = new beers();
        record.peoples = version;
        record.metal = config;
        return record;
    }

    /** Reads the record as a server-side client would. */
    private static beers readRecord() {
        // The single-element array lets the anonymous listener hand back its value. It stays null
        // when the path holds no data or the read is cancelled.
        final beers[] read = new beers[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(beers.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The Android Firebase client delivers listener callbacks on the main thread, so idling
        // the looper runs onDataChange before the return.
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }
}
