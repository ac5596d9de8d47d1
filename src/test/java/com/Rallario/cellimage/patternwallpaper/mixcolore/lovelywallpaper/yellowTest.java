/*
 * Tests the ad logic in yellow through picker launches. Each test writes an eight-value slot
 * string into pastor21, used for the start ad, or pastor22, used for the gallery ad, of the stored
 * config with launchWith. The network is picked by the "mood", "abhilash" or "nutrient" setting. A
 * shown ad is seen as a log line starting with "showing" under one of three tags. A nonzero
 * countdown first starts wyatt for a result, which finishCountdown runs and hands back. Daily
 * counts are read through yellow.dailyShowCount.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.idleFor;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.launch;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.launchWith;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.prefs;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.setting;
import static com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper.Launcher.storedConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Gallery;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class yellowTest {

    /**
     * Log tags whose "showing" messages count as shown ads, one tag per network.
     */
    private static final String ADMOB = "AdMobStandIn";
    private static final String AUDIENCE = "AudienceNetworkStandIn";
    private static final String UNITY = "UnityAdsStandIn";

    @Test
    public void startAdOnAdMobShowsAfterTheCountdownOrAtOnce() throws Exception {
        WallpaperPickerActivity activity =
                launchWith(c -> c.pastor21 = slot("mood", "start-unit", 1500, 5, 3, 0, 1)).get();

        // With 1500 ms, the start ad waits on wyatt, which is started for a result and carries the
        // "canberra" message; nothing is shown before its result comes back.
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(wyatt.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(setting("canberra"), countdown.intent.getStringExtra("turbine"));
        assertTrue(shown(ADMOB).isEmpty());
        finishCountdown(activity, countdown);
        assertEquals(List.of("showing interstitial start-unit"), shown(ADMOB));
        assertEquals(setting("rightly"), setting("line"));
        // One show is counted under both the "caring" and the "imitation" keys; only the second
        // rises to 2 after the next launch.
        assertEquals(1, yellow.dailyShowCount(activity, setting("caring")));
        assertEquals(1, yellow.dailyShowCount(activity, setting("imitation")));

        // A zero countdown skips wyatt and shows at launch; the log still holds the first show, so
        // the new line is at index 1.
        activity = launchWith(c -> c.pastor21 = slot("mood", "at-once", 0, 5, 3, 0, 1)).get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("showing interstitial at-once", shown(ADMOB).get(1));
        assertEquals(2, yellow.dailyShowCount(activity, setting("imitation")));
    }

    @Test
    public void startAdOnAudienceNetworkCountsAndShowsAfterTheCountdown() throws Exception {
        WallpaperPickerActivity activity = launchWith(
                c -> c.pastor21 = slot("abhilash", "start-placement", 1500, 5, 3, 0, 1)).get();

        assertTrue(shown(AUDIENCE).isEmpty());
        finishCountdown(activity, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("showing interstitial start-placement"), shown(AUDIENCE));
        assertEquals(1, yellow.dailyShowCount(activity, setting("caring")));
    }

    @Test
    public void startAdOnUnityShowsItsPlacementOnlyForGameIdAndPlacementId() throws Exception {
        // A Unity ad id needs the form game#placement; "game7#start-video" splits into game game7
        // and placement start-video, while an id without '#' shows nothing.
        launchWith(c -> c.pastor21 = slot("nutrient", "game-without-placement", 0, 5, 3, 0, 1));
        assertTrue(shown(UNITY).isEmpty());

        launchWith(c -> c.pastor21 = slot("nutrient", "game7#start-video", 0, 5, 3, 0, 1));
        assertEquals(List.of("showing game game7 placement start-video"), shown(UNITY));
    }

    @Test
    public void galleryAdShowsAfterFotoPlusFiveViewsAndTheCountdown() throws Exception {
        WallpaperPickerActivity activity =
                launchWith(c -> c.pastor22 = slot("mood", "gallery-unit", 1500, 5, 3, 0, 1)).get();
        Gallery gallery = activity.findViewById(R.id.supratim);

        // No ad is due while the count is at most foto + 5; the next view pushes it past, so with
        // foto 10 the sixteenth view starts the countdown.
        while (activity.itemsLoaded < storedConfig().foto + 5) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        gallery.getAdapter().getView(0, null, gallery);

        finishCountdown(activity, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("showing interstitial gallery-unit"), shown(ADMOB));
        assertEquals(1, yellow.dailyShowCount(activity, setting("fable")));
    }

    @Test
    public void returningToTheScreenPreloadsTheGalleryAdAgainAndLeavingReleasesIt()
            throws Exception {
        ActivityController<WallpaperPickerActivity> picker =
                launchWith(c -> c.pastor22 = slot("mood", "gallery-unit", 0, 5, 3, 0, 1));
        // The gallery ad is preloaded at launch and held in yellow's static adMobAd.
        InterstitialAd preloaded = yellow.adMobAd;
        assertTrue(preloaded.isLoaded());
        showGalleryAd(picker.get());
        assertFalse(preloaded.isLoaded());

        // Pausing and resuming loads a fresh ad object, and destroying the activity drops the
        // static reference.
        picker.pause().resume();
        assertNotSame(preloaded, yellow.adMobAd);
        assertTrue(yellow.adMobAd.isLoaded());

        picker.pause().stop().destroy();
        assertNull(yellow.adMobAd);
    }

    @Test
    public void startAdStopsAtTheDailyCapsOfShowsAndClicks() throws Exception {
        launch();
        // java.sql.Date prints the local date as yyyy-mm-dd; removing the dashes gives the
        // eight-digit day in the click counter key.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        String clicks = "clarkson" + today + setting("caring");

        // One click already meets the click cap of 1, so no ad shows even though the shows cap of
        // 1 is unused.
        prefs().edit().putLong(clicks, 1).commit();
        launchWith(c -> c.pastor21 = slot("mood", "capped", 0, 1, 1, 0, 1));
        assertTrue(shown(ADMOB).isEmpty());

        // After clicks return to 0, the first launch shows the ad and the second meets the shows
        // cap, which leaves exactly one show.
        prefs().edit().putLong(clicks, 0).commit();
        launch();
        launch();
        assertEquals(List.of("showing interstitial capped"), shown(ADMOB));
    }

    @Test
    public void shouldShowAdRampsUpThenShowsEveryFrequencyUnderTheClickRate() throws Exception {
        WallpaperPickerActivity activity = launch().get();
        String slot = setting("caring");
        long draw = prefs().getLong("trash" + slot, 0);

        List<Boolean> decisions = new ArrayList<>();
        for (int call = 0; call < 6; call++) {
            // With ramp-up 2 and frequency 3, the answers run false, false, true and then repeat
            // every three calls. The draw must be above the stored "trash" value for the slot.
            decisions.add(yellow.shouldShowAd(activity, slot, 2L, 3L, draw + 1));
        }
        assertEquals(List.of(false, false, true, false, false, true), decisions);

        String other = setting("fable");
        long otherDraw = prefs().getLong("trash" + other, 0);
        // With ramp-up 0 and frequency 1, a draw equal to the stored "trash" value is refused and
        // one above it is accepted.
        assertFalse(yellow.shouldShowAd(activity, other, 0L, 1L, otherDraw));
        assertTrue(yellow.shouldShowAd(activity, other, 0L, 1L, otherDraw + 1));
    }

    @Test
    public void leopardOffDebugTokenOrUnknownNetworkShowNoAd() throws Exception {
        String atOnce = slot("mood", "blocked", 0, 5, 3, 0, 1);
        WallpaperPickerActivity activity = launchWith(c -> {
            c.footnote = 0;
            c.pastor21 = atOnce;
            c.pastor22 = atOnce;
        }).get();
        assertFalse(prefs().getBoolean("leopard", true));
        showGalleryAd(activity);

        // Footnote at Long.MAX_VALUE with the "brothers" nitrogen sets "yadavesvara".
        launchWith(c -> {
            c.footnote = Long.MAX_VALUE;
            c.nitrogen = setting("brothers");
        });
        assertTrue(prefs().getBoolean("yadavesvara", false));

        activity = launchWith(c -> {
            c.nitrogen = setting("spit");
            // Only the network name changes to one the code does not know; the other seven values
            // stay valid, so only the unknown network can block the ad.
            c.pastor21 = "nowhere" + atOnce.substring(atOnce.indexOf(','));
            c.pastor22 = c.pastor21;
        }).get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shown(ADMOB).isEmpty());
        assertTrue(shown(AUDIENCE).isEmpty());
        assertTrue(shown(UNITY).isEmpty());
    }

    /** Eight values: the network named by a setting, the ad id, the countdown, caps and ramp. */
    private static String slot(String networkSetting, String adId, long countdown, long shows,
            long clicks, long rampUp, long frequency) {
        // The eighth value, the click rate, is always Long.MAX_VALUE.
        return String.join(",", setting(networkSetting), adId, String.valueOf(countdown),
                String.valueOf(shows), String.valueOf(clicks), String.valueOf(rampUp),
                String.valueOf(frequency), String.valueOf(Long.MAX_VALUE));
    }

    private static void showGalleryAd(WallpaperPickerActivity activity) {
        Gallery gallery = activity.findViewById(R.id.supratim);
        // Unlike the gallery test's loop, which stops at foto + 5, this one runs one view past it,
        // so the gallery ad becomes due.
        while (activity.itemsLoaded <= storedConfig().foto + 5) {
            gallery.getAdapter().getView(0, null, gallery);
        }
    }

    /** Runs the countdown screen to its end and hands its result back, as the system does. */
    private static void finishCountdown(WallpaperPickerActivity activity,
            ShadowActivity.IntentForResult countdown) {
        wyatt screen = Robolectric.buildActivity(wyatt.class, countdown.intent).setup().get();
        // The looper is run for exactly the duration wyatt was given, the point at which it must
        // finish.
        idleFor(countdown.intent.getLongExtra("franco", 0));
        assertTrue(screen.isFinishing());
        // receiveResult passes wyatt's code and intent into the picker's onActivityResult, as the
        // system would when the countdown closes.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    private static List<String> shown(String standIn) {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(standIn)) {
            // Only lines starting with "showing" are counted, so other lines under the same tag
            // are ignored.
            if (item.msg.startsWith("showing")) {
                shown.add(item.msg);
            }
        }
        return shown;
    }
}
