/*
 * Loads and shows full-screen interstitial ads from AdMob, Audience Network or Unity Ads, choosing
 * the network by comparing the id given to setNetwork with three network ids that loadSettings
 * reads from SharedPreferences. There are two paths: preload fills adMobAd, fbAd or unityPlacement
 * and showPreloaded shows that ad later, while loadAndShow fills the *WithListener fields and its
 * load callback calls showLoaded. Both show methods add one to today's "elders" counters, then
 * either call showAd at once or start the wyatt activity, whose RESULT_OK comes back to showAd
 * through onActivityResult. Ad click, leave-app and Unity finish callbacks add to today's
 * "clarkson" counters. Everything is held in static fields shared by every caller, and one
 * "reminders" preferences file holds the settings, the counters and the "yadavesvara" flag that
 * turns error toasts on.
 */
package com.Rallario.cellimage.patternwallpaper.mixcolore.lovelywallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from AdMob, Audience Network or Unity Ads. All
 * state is shared across calls, so the most recent call decides which activity, suffix and ad
 * object the callbacks and showAd use.
 */
public class yellow {

    /**
     * Ad loaded by preload and shown by showAd when fromLoadCallback is false. isPreloadedReady
     * polls its isLoaded, and release sets it to null.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobAd;
    /**
     * Ad loaded by loadAndShow. Its onAdLoaded callback shows it only while this field is
     * non-null.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobAdWithListener;
    /**
     * Audience Network ad loaded by preload. release destroys it but keeps the reference.
     */
    private static com.facebook.ads.InterstitialAd fbAd;
    /**
     * Audience Network ad loaded by loadAndShow. Like fbAd, release destroys it without nulling
     * the field.
     */
    private static com.facebook.ads.InterstitialAd fbAdWithListener;
    /**
     * Lowercased id from setNetwork. Every dispatch compares it against fbNetwork, adMobNetwork
     * and unityNetwork in that method's own order.
     */
    private static String network;
    /**
     * Besides holding the Audience Network id, this field is the marker loadSettings checks.
     * getString with an empty default returns a non-null value, so after the first loadSettings
     * this is never null and later calls skip the reload.
     */
    private static String fbNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * Rebuilt with no options before each AdMob load and shared by both load paths.
     */
    private static AdRequest adRequest;
    /**
     * Set by loadSettings. Every date key strips this from java.sql.Date.toString().
     */
    private static String dash;
    /**
     * Read by preload's callbacks when they fire, not when they are registered, so a later preload
     * changes which counter key an earlier ad's click adds to.
     */
    public static String preloadSuffix;
    /**
     * Activity of the most recent loadAndShow or preload, used for their toasts and by showLoaded
     * to build the wyatt intent.
     */
    private static Context toastContext;

    /**
     * Empty-string default for nearly every getString call and the replacement used when stripping
     * dashes.
     */
    private static String empty;
    /**
     * Request code for the wyatt activity, which onActivityResult must see again before it shows
     * an ad.
     */
    private static int resultRequestCode;
    /**
     * Application context, set only in showPreloaded. isPreloadedReady and showAd use it for
     * toasts.
     */
    private static Context appContext;
    /**
     * Activity passed to the latest showPreloaded. It starts wyatt on that path.
     */
    private static Activity lastActivity;
    private static String codeFallback;
    /**
     * Number of loadAndShow and preload calls since the class was loaded. It is not persisted.
     */
    private static int loadCount;
    /**
     * Read from "trademark" and appended to logged AdMob error codes and exception messages.
     */
    private static String errorSuffix;

    /**
     * Unity game and placement ids split from loadAndShow's adId. Empty until a well-formed id is
     * seen.
     */
    public static String unityGameIdWithListener = "", unityPlacementWithListener = "";
    /**
     * Unity ids split from preload's adId. isPreloadedReady and showAd read unityPlacement.
     */
    public static String unityGameId = "", unityPlacement = "";

    /**
     * Last suffix passed to showPreloaded or showLoaded.
     */
    public static String shownSuffix;
    /**
     * Suffix of the latest loadAndShow or preload, whichever ran last.
     */
    public static String lastLoadSuffix;
    /**
     * Read by loadAndShow's callbacks at event time, so it reflects the latest loadAndShow call
     * rather than the one that loaded the ad.
     */
    public static String loadAndShowSuffix;
    /**
     * Chooses which ad object showAd uses: true means the loadAndShow fields, false means the
     * preload fields.
     */
    private static boolean fromLoadCallback;

    /**
     * Activity of the most recent load call. The screen checks compare its class name, and Unity
     * initialize and show run on it.
     */
    private static Activity adActivity;

    /**
     * Reassigned by almost every method and by the callbacks. A callback uses whatever value it
     * holds when it fires.
     */
    private static SharedPreferences prefs;

    /**
     * This must run before loadAndShow, preload, isPreloadedReady or showAd, because they all call
     * network.equals and throw on a null network. The id is lowercased but the stored ids are
     * compared as they are, so a stored id with capitals never matches.
     */
    public static void setNetwork(String networkId) {
        network = networkId.toLowerCase();
    }

    /**
     * Reads the three network ids, the error suffix and the request code once per process. Because
     * of the fbNetwork guard, a call from a second activity changes nothing.
     */
    public static void loadSettings(Activity activity) {
        if (fbNetwork == null) {
            // Every method in this class reads and writes this same private "reminders" file.
            prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("trademark", empty);
            codeFallback = prefs.getString("glacier", empty);
            fbNetwork = prefs.getString("abhilash", empty);
            adMobNetwork = prefs.getString("mood", empty);
            unityNetwork = prefs.getString("nutrient", empty);
            // Uses "decoder", falling back to the "glacier" string. If neither holds an integer,
            // parseInt throws NumberFormatException out of loadSettings, and dash stays null.
            resultRequestCode = Integer.parseInt(prefs.getString("decoder", codeFallback));
            // dailyShowCount, dailyClickCount and every daily counter call replace(dash, empty), so
            // loadSettings must run before any of them.
            dash = "-";
        }
    }

    // Daily counters are stored under a prefix, the current date without dashes and a suffix.
    public static long dailyShowCount(Activity activity, String suffix) {
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so stripping dashes
        // yields an eight-digit yyyymmdd part. Each local day therefore reads a fresh key.
        Date date = new Date(System.currentTimeMillis());
        String dateSuffix = date.toString().replace(dash, empty);
        String key = "elders" + dateSuffix + suffix;
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been recorded under today's key, such as on the first call of
        // a day.
        return prefs.getLong(key, 0);
    }


    /**
     * This reads the same kind of daily counter as dailyShowCount, but under the "clarkson" prefix.
     * The ad callbacks increment it on a click, on leaving the app, and when a Unity ad completes
     * or fails.
     */
    public static long dailyClickCount(Activity activity, String suffix) {
        // Uses the same date handling as dailyShowCount, so it needs loadSettings to have set
        // dash.
        Date date = new Date(System.currentTimeMillis());
        String dateSuffix = date.toString().replace(dash, empty);
        String key = "clarkson" + dateSuffix + suffix;
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // Returns 0 when no click has been counted today for this suffix.
        return prefs.getLong(key, 0);
    }


    /**
     * Counts every call under "skates"+suffix, a total that never resets by day, and decides from
     * that count whether this call should show an ad. A null Long argument throws
     * NullPointerException on unboxing, and a rampFrequency of 0 throws ArithmeticException from
     * the modulo.
     */
    public static Boolean shouldShowAd(Activity activity, final String suffix, final Long rampUp,
            final Long rampFrequency, final Long clickRate) {
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String key = "skates" + suffix;
        // The counter starts at 0 when the key is absent, so the first call sees 1.
        long counter = prefs.getLong(key, 0);
        counter += 1;
        editor.putLong(key, counter);
        // apply updates the in-memory preferences at once, so a read right after it sees the new
        // count even before the disk write finishes.
        editor.apply();

        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // Clicks are read from "trash"+suffix, a key this class never writes.
        long clickCount = prefs.getLong("trash" + suffix, 0);

        // Show after the ramp-up, then every rampFrequency calls, while under the click limit.
        long diff = counter - rampUp - 1;
        // Worked example with rampUp 2 and rampFrequency 3: counts 1 and 2 fail the first test,
        // count 3 gives diff 0 and passes, 4 and 5 give remainders 1 and 2, and 6 passes again.
        // This holds only while clickCount is below clickRate.
        return (counter > rampUp) && (diff % rampFrequency == 0) && (clickCount < clickRate);
    }

    /**
     * This loads an ad and shows it as soon as it arrives. The ad goes into the *WithListener
     * fields and the Unity placement goes into unityGameIdWithListener/unityPlacementWithListener,
     * separate from the preload path.
     */
    public static void loadAndShow(final String adId, final Activity activity, final Long gate, final String suffix) {
        // Set before the try so the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        try {
            // These shared fields are replaced before the network check, so callbacks from an
            // earlier, still-pending load now show on and toast through this activity.
            adActivity = activity;
            toastContext = activity;
            loadAndShowSuffix = suffix;

            // This only ever increases. isPreloadedReady uses it only to tell whether any load has
            // been requested.
            loadCount += 1;
            // Keeps lastLoadSuffix in step with whichever load method ran last.
            lastLoadSuffix = loadAndShowSuffix;

            // If the network ids were never stored, all three are empty strings, so setNetwork("")
            // takes this first branch and loads AdMob.
            if (network.equals(adMobNetwork)) {

                // A new AdMob object each call replaces any unshown earlier one in the field.
                adMobAdWithListener = new  com.google.android.gms.ads.InterstitialAd(activity);
                adMobAdWithListener.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                adMobAdWithListener.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // release can null this field before the load finishes, and in that case
                        // nothing is shown.
                        if (adMobAdWithListener != null) {
                            // adActivity is the activity from the most recent loadAndShow or
                            // preload call, which may not be the one that started this load.
                            showLoaded(adActivity, gate, suffix);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The numeric AdMob error code is printed with errorSuffix appended to it.
                        System.out.println(i + errorSuffix);
                        // "yadavesvara" defaults to false, so without it errors only reach
                        // standard output.
                        if (prefs.getBoolean("yadavesvara", false)) {
                            Toast.makeText(toastContext,
                                    i + errorSuffix,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // AdMob reports a click as the user leaving the app, so the click counter
                        // is bumped here.
                        SharedPreferences.Editor editor = prefs.edit();

                        // If loadAndShowSuffix equals the "imitation" value, both puts hit the same
                        // key with the same old value + 1. The count then rises by one, not two.
                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        // Key is "clarkson" + yyyymmdd + the current loadAndShowSuffix, read when
                        // the event fires.
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + loadAndShowSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + loadAndShowSuffix, dailyCountLastAd + 1);
                        // Second counter for the "imitation" suffix. When that setting is absent,
                        // the key is just "clarkson" + yyyymmdd.
                        String totalsSuffix = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                        editor.apply();

                        // Reloads prefs from the latest load activity so later reads use that
                        // activity's view of the file.
                        prefs = adActivity.getSharedPreferences("reminders",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                // Loading runs in the background, and onAdLoaded later passes the captured gate
                // and suffix to showLoaded.
                adMobAdWithListener.loadAd(adRequest);

            } else if (network.equals(fbNetwork)) {

                // The Audience Network constructor takes the placement id directly, so no request
                // object is built.
                fbAdWithListener = new com.facebook.ads.InterstitialAd(activity, adId);
                fbAdWithListener.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("yadavesvara", false)) {
                            Toast.makeText(toastContext,
                                    adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbAdWithListener != null) {
                            // Uses the shared adActivity rather than the activity captured by this
                            // call.
                            showLoaded(adActivity, gate, suffix);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Audience Network reports clicks directly, so the click counter is bumped
                        // here instead of on leaving the app.
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + loadAndShowSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + loadAndShowSuffix, dailyCountLastAd + 1);
                        String totalsSuffix = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                        editor.apply();

                        prefs = adActivity.getSharedPreferences(
                                "reminders",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });

                // Asynchronous, like the AdMob load. onAdLoaded hands off to showLoaded.
                fbAdWithListener.loadAd();

            } else if (network.equals(unityNetwork)) {
                // Unity ids come as "gameId#placementId".
                String[] split = adId.split("#");
                unityGameIdWithListener = "";
                unityPlacementWithListener = "";

                // String.split drops trailing empty strings, so "game#" gives one element and
                // "a#b#c" gives three. Both fail this check and only trigger the "approached"
                // toast.
                if (split.length == 2) {
                    unityGameIdWithListener = split[0];
                    unityPlacementWithListener = split[1];

                    // If the placement is already ready, initialize is skipped. This method then
                    // shows nothing, because only the ready callback below calls show.
                    if (!UnityAds.isReady(unityPlacementWithListener)) {
                        UnityAds.initialize(adActivity, unityGameIdWithListener, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Ready events for other placements are ignored, so only the
                                // requested placement is shown.
                                if (s.equals(unityPlacementWithListener)) {
                                    UnityAds.show(adActivity, unityPlacementWithListener);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed view adds to the click counters, a skipped one adds
                                // nothing, and an error adds to them as well.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + loadAndShowSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + loadAndShowSuffix, dailyCountLastAd + 1);
                                    String totalsSuffix = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences(
                                            "reminders",
                                            Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + loadAndShowSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + loadAndShowSuffix, dailyCountLastAd + 1);
                                    String totalsSuffix = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences(
                                            "reminders",
                                            Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);

                                if (prefs.getBoolean("yadavesvara", false)) {
                                    Toast.makeText(toastContext,
                                            s,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("yadavesvara", false));
                    }
                } else {
                    // Reached only for a Unity id without exactly one usable "#" separator.
                    if (prefs.getBoolean("yadavesvara", false)) {
                        Toast.makeText(toastContext,
                                prefs.getString("approached", empty),
                                Toast.LENGTH_LONG).show();

                    }
                }
            }
        } catch (Exception e) {
            // Also catches the NullPointerException from calling loadAndShow before setNetwork.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(toastContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * This preloads an ad without showing it. The ad is stored in adMobAd/fbAd or
     * unityGameId/unityPlacement, and showPreloaded later shows it once isPreloadedReady reports it
     * ready.
     */
    public static void preload(final String adId, final Activity activity, final String suffix) {


        // Set before the try so the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        try {
            adActivity = activity;
            toastContext = activity;
            preloadSuffix = suffix;
            lastLoadSuffix = preloadSuffix;
            // loadCount rises here too, which lets isPreloadedReady go past its first check.
            loadCount += 1;

            if (network.equals(adMobNetwork)) {
                // Replaces any earlier preloaded AdMob ad, whether or not it was shown.
                adMobAd = new  com.google.android.gms.ads.InterstitialAd(activity);
                adMobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Errors on this path are logged under tag "hence" instead of standard
                        // output.
                        Log.e("hence",
                                i +
                                        errorSuffix);

                        if (prefs.getBoolean("yadavesvara", false)) {
                            Toast.makeText(toastContext,
                                    i +
                                            errorSuffix,
                                    Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        // Counts under preloadSuffix as it is when the click happens, plus the
                        // "imitation" total.
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + preloadSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + preloadSuffix, dailyCountLastAd + 1);
                        String totalsSuffix = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                        editor.apply();

                        prefs = adActivity.getSharedPreferences(
                                "reminders",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {


                    }
                });

                // Loading is asynchronous, so isPreloadedReady stays false until it finishes.
                adMobAd.loadAd(adRequest);

            } else if (network.equals(fbNetwork)) {
                // Replaces any earlier preloaded Audience Network ad without destroying it.
                fbAd = new com.facebook.ads.InterstitialAd(activity, adId);
                fbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("hence",
                                adError.getErrorMessage() +
                                        errorSuffix);

                        if (prefs.getBoolean("yadavesvara", false)) {
                            Toast.makeText(toastContext,
                                    adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same double increment as the loadAndShow path, but keyed by
                        // preloadSuffix.
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + preloadSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + preloadSuffix, dailyCountLastAd + 1);
                        String totalsSuffix = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                        editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                        editor.apply();

                        prefs = adActivity.getSharedPreferences(
                                "reminders",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });

                // isPreloadedReady reports this ad ready once the load completes.
                fbAd.loadAd();

            } else if (network.equals(unityNetwork)) {
                // Same "gameId#placementId" format as loadAndShow. A malformed id leaves both
                // fields empty and, unlike loadAndShow, shows no toast.
                String[] split = adId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (split.length == 2) {
                    unityGameId = split[0];
                    unityPlacement = split[1];
                    // An already-ready placement needs no initialize. isPreloadedReady will report
                    // it ready at once.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored views add to the click counters under
                                // preloadSuffix, and skipped views add nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + preloadSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + preloadSuffix, dailyCountLastAd + 1);
                                    String totalsSuffix = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences(
                                            "reminders",
                                            Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + preloadSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + preloadSuffix, dailyCountLastAd + 1);
                                    String totalsSuffix = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + totalsSuffix, 0);
                                    editor.putLong("clarkson" + dateSuffix + totalsSuffix, dailyCount + 1);
                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences(
                                            "reminders",
                                            Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("yadavesvara", false)) {
                                    Toast.makeText(toastContext,
                                            s,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("yadavesvara", false));
                    }
                }
            } else {
                // Only this preload path reports an unknown network. loadAndShow silently does
                // nothing in that case.
                if (prefs.getBoolean("yadavesvara", false)) {
                    // Reads the message through toastContext's own preferences instead of the
                    // shared prefs field.
                    Toast.makeText(toastContext,
                            toastContext.getSharedPreferences(
                                    "reminders", Context.MODE_PRIVATE).getString("approached", empty),
                            Toast.LENGTH_LONG).show();
                }
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
            // getMessage can be null, and string concatenation then logs the word null followed by
            // errorSuffix.
            Log.e("hence", e.getMessage() +
                    errorSuffix);

            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(toastContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Reports true only when some load has run, the caller's activity class matches the last
     * loading activity's class, and the chosen network says the preloaded ad is ready.
     */
    public static boolean isPreloadedReady(Activity activity) {

        // Before any preload or loadAndShow, adActivity is null and this returns false.
        if (adActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // Compares class names, not instances, so a recreated activity of the same class still
        // passes, while a different screen is refused.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // Before any loadAndShow or preload call, no ad object or placement exists, so this
            // reports false early.
            if (loadCount == 0) {
                return false;
            }

            // Only the preload fields are checked here, never the *WithListener ones.
            if (network.equals(adMobNetwork)) {
                if (adMobAd == null) {
                    return false;
                } else {
                    // isLoaded is false while loading, after a failure, and once the ad has been
                    // shown.
                    return  adMobAd.isLoaded();
                }

            } else if (network.equals(fbNetwork)) {
                if (fbAd == null) {
                    return false;
                } else {
                    // Audience Network's equivalent readiness check.
                    return fbAd.isAdLoaded();
                }

            } else if (network.equals(unityNetwork)) {
                // Clearing these means a later showAd on the load-callback path passes an empty
                // Unity placement until loadAndShow runs again.
                unityGameIdWithListener = "";
                unityPlacementWithListener = "";
                // With an empty unityPlacement from a malformed id, this asks Unity about an empty
                // placement name.
                return UnityAds.isReady(unityPlacement);

            } else {
                if (prefs.getBoolean("yadavesvara", false)) {
                    // appContext is set only by showPreloaded, so before the first showPreloaded
                    // this toast has no context.
                    Toast.makeText(appContext,
                            prefs.getString("approached", empty),
                            Toast.LENGTH_LONG).show();
                }
                // An unknown network is never reported ready.
                return false;
            }

        } catch (Exception e) {
            Log.e("hence", e.getMessage() +
                    errorSuffix);

            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(appContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
            // Any exception, such as a null network, is reported as not ready.
            return false;
        }
    }

    /**
     * This shows the ad that preload loaded. It refuses a different screen class, adds one to
     * today's "elders" counts, then either opens wyatt or shows the ad at once.
     */
    public static void showPreloaded(Activity activity, long gate, String suffix) {
        // prefs is set before the try so the catch can read the toast flag.
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // false makes showAd use adMobAd, fbAd and unityPlacement rather than the ads loaded by
        // loadAndShow.
        fromLoadCallback = false;
        try {
            lastActivity = activity;
            appContext = activity.getApplicationContext();
            // If preload never ran, adActivity is null. The NullPointerException is caught and
            // toasted, and nothing is shown.
            if (!adActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
                if (prefs.getBoolean("yadavesvara", false)) {
                    // Toasts the "memorandum" message when the caller's screen class differs from
                    // the one that preloaded.
                    Toast.makeText(appContext,
                            prefs.getString("memorandum", empty),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Recorded only after the screen check passes.
            shownSuffix = suffix;

            SharedPreferences.Editor editor = prefs.edit();

            // Adds one to "elders" + yyyymmdd + suffix and to the "imitation" total, the same keys
            // dailyShowCount reads.
            String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
            long dailyCountLastAd = prefs.getLong("elders" + dateSuffix + suffix, 0);
            editor.putLong("elders" + dateSuffix + suffix, dailyCountLastAd + 1);
            String totalsSuffix = prefs.getString("imitation", empty);
            long dailyCount = prefs.getLong("elders" + dateSuffix + totalsSuffix, 0);
            editor.putLong("elders" + dateSuffix + totalsSuffix, dailyCount + 1);
            editor.apply();

            // Reloads prefs before building the intent, so "turbine" is read from a fresh
            // reference.
            prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

            // A gate of 0 shows the ad immediately. Any other value is passed to wyatt as "franco",
            // and the ad is shown only after wyatt returns RESULT_OK through onActivityResult.
            if (gate != 0) {
                // Built on the application context but started from lastActivity, which is what
                // startActivityForResult needs.
                Intent intent = new Intent(appContext, wyatt.class);
                // The gate is passed as a long extra, and wyatt decides when to return RESULT_OK.
                intent.putExtra("franco", gate);
                // Forwards the stored "turbine" string, or an empty string when it is unset.
                intent.putExtra("turbine", prefs.getString("turbine", empty));
                // The request code comes from loadSettings, and onActivityResult accepts only a
                // result with this same code. The activity's onActivityResult must forward its
                // arguments to yellow.onActivityResult, or the ad is never shown.
                lastActivity.startActivityForResult(intent, resultRequestCode);
            } else {
                // Runs synchronously on the preload fields, because fromLoadCallback was set to
                // false above.
                showAd();
            }
        } catch (Exception e) {
            Log.e("hence", e.getMessage() +
                    errorSuffix);

            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(appContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob and Audience Network load callbacks in loadAndShow. This records the
     * same daily count as showPreloaded, but has no screen check and marks the load-callback ads
     * for showAd.
     */
    public static void showLoaded(Activity activity, long gate, String suffix) {

        // Uses the activity passed by the load callback, which is adActivity, to reopen the
        // preferences.
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

        // This must be set before showAd runs, because it picks which ad object to show.
        fromLoadCallback = true;

        try {
            // No screen-class check is made here, unlike showPreloaded.
            shownSuffix = suffix;

            SharedPreferences.Editor editor = prefs.edit();

            // Same "elders" increments as showPreloaded, so both paths feed dailyShowCount.
            String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
            long dailyCountLastAd = prefs.getLong("elders" + dateSuffix + suffix, 0);
            editor.putLong("elders" + dateSuffix + suffix, dailyCountLastAd + 1);
            String totalsSuffix = prefs.getString("imitation", empty);
            long dailyCount = prefs.getLong("elders" + dateSuffix + totalsSuffix, 0);
            editor.putLong("elders" + dateSuffix + totalsSuffix, dailyCount + 1);
            editor.apply();


            // Reloaded before "line" and "turbine" are read below.
            prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

            if (gate != 0) {
                // "line" holds the "hanson" value while wyatt is open, and showAd replaces it with
                // the "rightly" value just before the ad is shown.
                prefs.edit().putString("line", prefs.getString("hanson", empty)).apply();
                // Uses toastContext, the activity of the most recent load, and starts wyatt from
                // adActivity, which is also the latest load activity.
                Intent intent = new Intent(toastContext, wyatt.class);
                intent.putExtra("franco", gate);
                intent.putExtra("turbine", prefs.getString("turbine", empty));
                // resultRequestCode from loadSettings is what onActivityResult later checks.
                adActivity.startActivityForResult(intent, resultRequestCode);
            } else {
                // With a gate of 0, the ad loaded by loadAndShow is shown at once.
                showAd();
            }

        } catch (Exception e) {

            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(toastContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops AdMob references and destroys Audience Network ads for the current network. The Unity
     * branch does nothing, and a null network skips all of it.
     */
    public static void release(Activity activity) {
        try {
            if (network != null) {
                // Only the current network's ads are released. Objects of another network keep
                // their references.
                if (network.equals(adMobNetwork)) {
                    if (adMobAd != null) {
                        // Nulling adMobAdWithListener below is what stops a pending loadAndShow
                        // callback from showing the ad.
                        adMobAd = null;
                    }
                    if (adMobAdWithListener != null) {
                        adMobAdWithListener = null;
                    }

                } else if (network.equals(fbNetwork)) {
                    if (fbAd != null) {
                        // The Audience Network objects are destroyed in place. The fields still
                        // refer to them afterwards.
                        fbAd.destroy();
                    }
                    if (fbAdWithListener != null) {
                        fbAdWithListener.destroy();
                    }

                } else if (network.equals(unityNetwork)) {
                } else {
                    // An unknown network gets the "approached" toast, the same as in the other
                    // methods.
                    if (prefs.getBoolean("yadavesvara", false)) {
                        Toast.makeText(activity,
                                prefs.getString("approached", empty),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {

            // Logs only the message, with no errorSuffix, unlike the load paths.
            Log.e("hence", e.getMessage());

            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(activity,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Package-private, so the activity that forwards its onActivityResult must live in this
     * package. A matching request code with any result other than RESULT_OK shows nothing.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so other activities' results pass through
        // harmlessly.
        if (requestCode == resultRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Shows whichever ad the last showPreloaded or showLoaded chose through
                // fromLoadCallback.
                showAd();
            }
        }
    }

    /**
     * This shows whichever ad the latest showPreloaded or showLoaded chose through
     * fromLoadCallback. It needs network and prefs to be set already.
     */
    static void showAd() {
        try {
            // Read once before dispatch and written to "line" only just before an ad is shown.
            String adLine = prefs.getString("rightly", empty);

            if (network.equals(adMobNetwork)) {
                // Each branch writes "line" only when the chosen ad object exists. A null object
                // leaves "line" unchanged and shows nothing.
                if (fromLoadCallback) {
                    if (adMobAdWithListener != null) {
                        // Written before show(), so "line" holds the "rightly" value while the
                        // interstitial is on screen.
                        prefs.edit().putString("line", adLine).apply();
                        adMobAdWithListener.show();
                    }
                } else {
                    // The preload path's AdMob ad, set by preload and nulled by release.
                    if (adMobAd != null) {
                        prefs.edit().putString("line", adLine).apply();
                        adMobAd.show();
                    }
                }
            } else if (network.equals(fbNetwork)) {
                // Same choice as the AdMob branch, between the loadAndShow and preload Audience
                // Network ads.
                if (fromLoadCallback) {
                    if (fbAdWithListener != null) {
                        prefs.edit().putString("line", adLine).apply();
                        fbAdWithListener.show();
                    }
                } else {
                    // A destroyed fbAd is still non-null here, because release does not clear the
                    // field.
                    if (fbAd != null) {
                        prefs.edit().putString("line", adLine).apply();
                        fbAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity has no ad objects, so "line" is written unconditionally and the choice is
                // only between the two placement names.
                if (fromLoadCallback) {
                    prefs.edit().putString("line", adLine).apply();
                    // unityPlacementWithListener and unityPlacement are empty if the split failed
                    // or isPreloadedReady cleared them. UnityAds then gets an empty placement.
                    UnityAds.show(adActivity, unityPlacementWithListener);
                } else {
                    prefs.edit().putString("line", adLine).apply();
                    // Shown on adActivity, not on the activity that called showPreloaded. The
                    // earlier class-name check makes the two the same screen class.
                    UnityAds.show(adActivity, unityPlacement);
                }

            } else {
                // Network matched none of the three ids. This toast uses appContext, which is null
                // until showPreloaded has run.
                if (prefs.getBoolean("yadavesvara", false)) {
                    Toast.makeText(appContext,
                            prefs.getString("approached", empty),
                            Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {
            // Catches the NullPointerException from a null network or prefs as well as any failure
            // from the ad SDKs' show calls.
            Log.e("hence", e.getMessage());
            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(appContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }
}
