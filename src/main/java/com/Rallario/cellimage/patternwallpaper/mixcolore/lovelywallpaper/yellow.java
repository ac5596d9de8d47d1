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
 * object the callbacks and punit use.
 */
public class yellow {

    public static com.google.android.gms.ads.InterstitialAd mandhatri;
    private static com.google.android.gms.ads.InterstitialAd adMobAdWithListener;
    private static com.facebook.ads.InterstitialAd fbAd;
    private static com.facebook.ads.InterstitialAd fbAdWithListener;
    private static String network;
    private static String fbNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    private static AdRequest adRequest;
    private static String dash;
    public static String transplant;
    private static Context toastContext;

    private static String empty;
    private static int resultRequestCode;
    private static Context appContext;
    private static Activity lastActivity;
    private static String codeFallback;
    private static int loadCount;
    private static String errorSuffix;

    public static String kushal = "", realizing = "";
    public static String predator = "", capsule = "";

    public static String baanbhatt;
    public static String purnendu;
    public static String charter;
    private static boolean fromLoadCallback;

    private static Activity adActivity;

    private static SharedPreferences prefs;

    /**
     * This must run before porto, triathlon, darussalam or punit, because they all call
     * network.equals and throw on a null network. The id is lowercased but the stored ids are
     * compared as they are, so a stored id with capitals never matches.
     */
    public static void vanity(String networkId) {
        network = networkId.toLowerCase();
    }

    public static void enabled(Activity activity) {
        // This loads only once per process. getString with a non-null default never returns null,
        // so after the first call fbNetwork is set and later preference changes are not reread.
        if (fbNetwork == null) {
            prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("trademark", empty);
            codeFallback = prefs.getString("glacier", empty);
            fbNetwork = prefs.getString("abhilash", empty);
            adMobNetwork = prefs.getString("mood", empty);
            unityNetwork = prefs.getString("nutrient", empty);
            // If neither "decoder" nor "glacier" holds an integer, including when both are empty,
            // this throws NumberFormatException and nothing here catches it.
            resultRequestCode = Integer.parseInt(prefs.getString("decoder", codeFallback));
            // fruit, corning and every daily counter call replace(dash, empty), so enabled must
            // run before any of them.
            dash = "-";
        }
    }

    // Daily counters are stored under a prefix, the current date without dashes and a suffix.
    public static long fruit(Activity activity, String suffix) {
        Date date = new Date(System.currentTimeMillis());
        // The yyyy-mm-dd date in the default time zone becomes eight digits, so each counter
        // starts again at 0 when the local day changes.
        String dateSuffix = date.toString().replace(dash, empty);
        String key = "elders" + dateSuffix + suffix;
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }


    /**
     * This reads the same kind of daily counter as fruit, but under the "clarkson" prefix. The ad
     * callbacks increment it on a click, on leaving the app, and when a Unity ad completes or
     * fails.
     */
    public static long corning(Activity activity, String suffix) {
        Date date = new Date(System.currentTimeMillis());
        String dateSuffix = date.toString().replace(dash, empty);
        String key = "clarkson" + dateSuffix + suffix;
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }


    /**
     * This counts every call under "skates"+suffix with no daily reset, and decides whether this
     * call should show an ad. For example, with rampUp 2 and rampFrequency 3 it returns true on
     * calls 3, 6, 9 and so on. A rampFrequency of 0 throws ArithmeticException, and a null
     * argument throws on unboxing.
     */
    public static Boolean abdulghafoor(Activity activity, final String suffix, final Long rampUp,
            final Long rampFrequency, final Long clickRate) {
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String key = "skates" + suffix;
        long counter = prefs.getLong(key, 0);
        counter += 1;
        editor.putLong(key, counter);
        // apply writes to disk in the background but updates the in-memory map at once, so the
        // read below and the next call see the new count.
        editor.apply();

        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        long clickCount = prefs.getLong("trash" + suffix, 0);

        // Show after the ramp-up, then every rampFrequency calls, while under the click limit.
        long diff = counter - rampUp - 1;
        // counter > rampUp already makes diff at least 0, so the modulo never sees a negative
        // value. Nothing in this class writes the "trash" count.
        return (counter > rampUp) && (diff % rampFrequency == 0) && (clickCount < clickRate);
    }

    /**
     * This loads an ad and shows it as soon as it arrives. The ad goes into the *WithListener
     * fields and the Unity placement goes into kushal/realizing, separate from the preload path in
     * triathlon.
     */
    public static void porto(final String adId, final Activity activity, final Long gate, final String suffix) {
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        try {
            adActivity = activity;
            toastContext = activity;
            charter = suffix;

            // This only ever increases. darussalam uses it only to tell whether any load has been
            // requested.
            loadCount += 1;
            purnendu = charter;

            // The networks are checked in this order. If two stored ids are equal, for example
            // both empty, the first matching branch always wins.
            if (network.equals(adMobNetwork)) {

                adMobAdWithListener = new  com.google.android.gms.ads.InterstitialAd(activity);
                adMobAdWithListener.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                adMobAdWithListener.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // kettle can null this field before the load finishes, and in that case
                        // nothing is shown.
                        if (adMobAdWithListener != null) {
                            // adActivity is the activity from the most recent porto or triathlon
                            // call, which may not be the one that started this load.
                            equip(adActivity, gate, suffix);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + errorSuffix);
                        // The println always runs. Toasts appear only while the "yadavesvara" flag
                        // is true, and the same rule holds for every toast in this class.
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
                        SharedPreferences.Editor editor = prefs.edit();

                        // If charter equals the "imitation" value, both puts hit the same key with
                        // the same old value + 1. The count then rises by one, not two.
                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + charter, 0);
                        editor.putLong("clarkson" + dateSuffix + charter, dailyCountLastAd + 1);
                        String e = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                        editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
                        editor.apply();

                        // Every path reopens the same "reminders" file, so prefs always points to
                        // the same data whichever activity assigned it last.
                        prefs = adActivity.getSharedPreferences("reminders",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                adMobAdWithListener.loadAd(adRequest);

            } else if (network.equals(fbNetwork)) {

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
                            equip(adActivity, gate, suffix);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + charter, 0);
                        editor.putLong("clarkson" + dateSuffix + charter, dailyCountLastAd + 1);
                        String e = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                        editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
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

                fbAdWithListener.loadAd();

            } else if (network.equals(unityNetwork)) {
                // Unity ids come as "gameId#placementId".
                String[] split = adId.split("#");
                kushal = "";
                realizing = "";

                // An id with no '#' or with more than one '#' leaves both parts empty, and the
                // call only shows the "approached" toast.
                if (split.length == 2) {
                    kushal = split[0];
                    realizing = split[1];

                    // If the placement is already ready, this call neither initializes nor shows
                    // anything.
                    if (!UnityAds.isReady(realizing)) {
                        UnityAds.initialize(adActivity, kushal, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Ready events for other placements are ignored, so only the
                                // requested placement is shown.
                                if (s.equals(realizing)) {
                                    UnityAds.show(adActivity, realizing);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both increment the click counters, while
                                // SKIPPED leaves them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + charter, 0);
                                    editor.putLong("clarkson" + dateSuffix + charter, dailyCountLastAd + 1);
                                    String e = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                                    editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences(
                                            "reminders",
                                            Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + charter, 0);
                                    editor.putLong("clarkson" + dateSuffix + charter, dailyCountLastAd + 1);
                                    String e = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                                    editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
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
                    if (prefs.getBoolean("yadavesvara", false)) {
                        Toast.makeText(toastContext,
                                prefs.getString("approached", empty),
                                Toast.LENGTH_LONG).show();

                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(toastContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * This preloads an ad without showing it. The ad is stored in mandhatri/fbAd or
     * predator/capsule, and panini later shows it once darussalam reports it ready.
     */
    public static void triathlon(final String adId, final Activity activity, final String suffix) {


        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        try {
            adActivity = activity;
            toastContext = activity;
            transplant = suffix;
            purnendu = transplant;
            loadCount += 1;

            if (network.equals(adMobNetwork)) {
                mandhatri = new  com.google.android.gms.ads.InterstitialAd(activity);
                mandhatri.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                mandhatri.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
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
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + transplant, 0);
                        editor.putLong("clarkson" + dateSuffix + transplant, dailyCountLastAd + 1);
                        String e = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                        editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
                        editor.apply();

                        prefs = adActivity.getSharedPreferences(
                                "reminders",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {


                    }
                });

                mandhatri.loadAd(adRequest);

            } else if (network.equals(fbNetwork)) {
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
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                        long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + transplant, 0);
                        editor.putLong("clarkson" + dateSuffix + transplant, dailyCountLastAd + 1);
                        String e = prefs.getString("imitation", empty);
                        long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                        editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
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

                fbAd.loadAd();

            } else if (network.equals(unityNetwork)) {
                String[] split = adId.split("#");
                predator = "";
                capsule = "";
                if (split.length == 2) {
                    predator = split[0];
                    capsule = split[1];
                    if (!UnityAds.isReady(capsule)) {
                        UnityAds.initialize(adActivity, predator, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + transplant, 0);
                                    editor.putLong("clarkson" + dateSuffix + transplant, dailyCountLastAd + 1);
                                    String e = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                                    editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences(
                                            "reminders",
                                            Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
                                    long dailyCountLastAd = prefs.getLong("clarkson" + dateSuffix + transplant, 0);
                                    editor.putLong("clarkson" + dateSuffix + transplant, dailyCountLastAd + 1);
                                    String e = prefs.getString("imitation", empty);
                                    long dailyCount = prefs.getLong("clarkson" + dateSuffix + e, 0);
                                    editor.putLong("clarkson" + dateSuffix + e, dailyCount + 1);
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
                // Only this preload path reports an unknown network. porto silently does nothing
                // in that case.
                if (prefs.getBoolean("yadavesvara", false)) {
                    Toast.makeText(toastContext,
                            toastContext.getSharedPreferences(
                                    "reminders", Context.MODE_PRIVATE).getString("approached", empty),
                            Toast.LENGTH_LONG).show();
                }
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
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
     * This returns true only when a preloaded ad is ready for a screen of the same class as the
     * last loading activity. Classes are compared by local class name, not by instance.
     */
    public static boolean darussalam(Activity activity) {

        if (adActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // Before any porto or triathlon call, no ad object or placement exists, so this
            // reports false early.
            if (loadCount == 0) {
                return false;
            }

            if (network.equals(adMobNetwork)) {
                if (mandhatri == null) {
                    return false;
                } else {
                    return  mandhatri.isLoaded();
                }

            } else if (network.equals(fbNetwork)) {
                if (fbAd == null) {
                    return false;
                } else {
                    return fbAd.isAdLoaded();
                }

            } else if (network.equals(unityNetwork)) {
                // Clearing these means a later punit on the load-callback path passes an empty
                // Unity placement until porto runs again.
                kushal = "";
                realizing = "";
                return UnityAds.isReady(capsule);

            } else {
                if (prefs.getBoolean("yadavesvara", false)) {
                    // appContext is set only by panini, so before the first panini this toast has
                    // no context.
                    Toast.makeText(appContext,
                            prefs.getString("approached", empty),
                            Toast.LENGTH_LONG).show();
                }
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
            return false;
        }
    }

    /**
     * This shows the preloaded ad from triathlon. It refuses a different screen class, adds one to
     * today's "elders" counts, then either opens wyatt or shows the ad at once.
     */
    public static void panini(Activity activity, long gate, String suffix) {
        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // false makes punit use mandhatri, fbAd and capsule rather than the ads loaded by porto.
        fromLoadCallback = false;
        try {
            lastActivity = activity;
            appContext = activity.getApplicationContext();
            // A null adActivity, meaning no load was ever requested, throws here and ends in the
            // catch block below.
            if (!adActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
                if (prefs.getBoolean("yadavesvara", false)) {
                    Toast.makeText(appContext,
                            prefs.getString("memorandum", empty),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            baanbhatt = suffix;

            SharedPreferences.Editor editor = prefs.edit();

            String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
            long dailyCountLastAd = prefs.getLong("elders" + dateSuffix + suffix, 0);
            // As in the callbacks, a suffix equal to the "imitation" value is counted once, not
            // twice.
            editor.putLong("elders" + dateSuffix + suffix, dailyCountLastAd + 1);
            String e = prefs.getString("imitation", empty);
            long dailyCount = prefs.getLong("elders" + dateSuffix + e, 0);
            editor.putLong("elders" + dateSuffix + e, dailyCount + 1);
            editor.apply();

            prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

            // A gate of 0 shows the ad immediately. Any other value is passed to wyatt as
            // "franco", and the ad is shown only after wyatt returns RESULT_OK through netscape.
            if (gate != 0) {
                Intent intent = new Intent(appContext, wyatt.class);
                intent.putExtra("franco", gate);
                intent.putExtra("turbine", prefs.getString("turbine", empty));
                // The request code comes from enabled, and netscape accepts only a result with
                // this same code. onActivityResult must forward its arguments to netscape, or the
                // ad is never shown.
                lastActivity.startActivityForResult(intent, resultRequestCode);
            } else {
                punit();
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
     * Called from the AdMob and Audience Network load callbacks in porto. This records the same
     * daily count as panini, but has no screen check and marks the load-callback ads for punit.
     */
    public static void equip(Activity activity, long gate, String suffix) {

        prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

        // This must be set before punit runs, because it picks which ad object to show.
        fromLoadCallback = true;

        try {
            baanbhatt = suffix;

            SharedPreferences.Editor editor = prefs.edit();

            String dateSuffix = (new Date(System.currentTimeMillis())).toString().replace(dash, empty);
            long dailyCountLastAd = prefs.getLong("elders" + dateSuffix + suffix, 0);
            editor.putLong("elders" + dateSuffix + suffix, dailyCountLastAd + 1);
            String e = prefs.getString("imitation", empty);
            long dailyCount = prefs.getLong("elders" + dateSuffix + e, 0);
            editor.putLong("elders" + dateSuffix + e, dailyCount + 1);
            editor.apply();


            prefs = activity.getSharedPreferences("reminders", Context.MODE_PRIVATE);

            if (gate != 0) {
                // "line" holds the "hanson" value while wyatt is open, and punit replaces it with
                // the "rightly" value just before the ad is shown.
                prefs.edit().putString("line", prefs.getString("hanson", empty)).apply();
                Intent intent = new Intent(toastContext, wyatt.class);
                intent.putExtra("franco", gate);
                intent.putExtra("turbine", prefs.getString("turbine", empty));
                // This starts from adActivity rather than the activity argument, so the result
                // goes to the screen that requested the load.
                adActivity.startActivityForResult(intent, resultRequestCode);
            } else {
                punit();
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
     * AdMob ads are only dropped, while Audience Network ads are destroyed but their fields keep
     * their references. Unity has nothing to release.
     */
    public static void kettle(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(adMobNetwork)) {
                    if (mandhatri != null) {
                        mandhatri = null;
                    }
                    if (adMobAdWithListener != null) {
                        adMobAdWithListener = null;
                    }

                } else if (network.equals(fbNetwork)) {
                    if (fbAd != null) {
                        fbAd.destroy();
                    }
                    if (fbAdWithListener != null) {
                        fbAdWithListener.destroy();
                    }

                } else if (network.equals(unityNetwork)) {
                } else {
                    // prefs is set by the first load or show call, so calling this before any of
                    // them fails in both this branch and the catch block.
                    if (prefs.getBoolean("yadavesvara", false)) {
                        Toast.makeText(activity,
                                prefs.getString("approached", empty),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {

            Log.e("hence", e.getMessage());

            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(activity,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Any result other than RESULT_OK, such as a cancel, drops the pending show, and the ad stays
     * loaded but unseen.
     */
    static void netscape(int requestCode, int resultCode, Intent data) {
        if (requestCode == resultRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                punit();
            }
        }
    }

    /**
     * This shows whichever ad the latest panini or equip chose through fromLoadCallback. It needs
     * network and prefs to be set already.
     */
    static void punit() {
        try {
            String rea = prefs.getString("rightly", empty);

            if (network.equals(adMobNetwork)) {
                if (fromLoadCallback) {
                    if (adMobAdWithListener != null) {
                        // "line" is written only when an ad object exists to show. The Unity
                        // branches below write it in every case.
                        prefs.edit().putString("line", rea).apply();
                        adMobAdWithListener.show();
                    }
                } else {
                    if (mandhatri != null) {
                        prefs.edit().putString("line", rea).apply();
                        mandhatri.show();
                    }
                }
            } else if (network.equals(fbNetwork)) {
                if (fromLoadCallback) {
                    if (fbAdWithListener != null) {
                        prefs.edit().putString("line", rea).apply();
                        fbAdWithListener.show();
                    }
                } else {
                    if (fbAd != null) {
                        prefs.edit().putString("line", rea).apply();
                        fbAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (fromLoadCallback) {
                    prefs.edit().putString("line", rea).apply();
                    // realizing and capsule are empty if the split failed or darussalam cleared
                    // them. UnityAds then gets an empty placement.
                    UnityAds.show(adActivity, realizing);
                } else {
                    prefs.edit().putString("line", rea).apply();
                    UnityAds.show(adActivity, capsule);
                }

            } else {
                if (prefs.getBoolean("yadavesvara", false)) {
                    Toast.makeText(appContext,
                            prefs.getString("approached", empty),
                            Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {
            Log.e("hence", e.getMessage());
            if (prefs.getBoolean("yadavesvara", false)) {
                Toast.makeText(appContext,
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }
}
