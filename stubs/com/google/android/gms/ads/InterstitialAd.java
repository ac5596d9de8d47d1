// Stand-in for the Google Mobile Ads SDK (AdMob; ad services are not rebuilt here): every
// request is filled at once, and a show logs which ad it shows and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "AdMobStandIn";

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "interstitial " + adUnitId + " is not loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "showing interstitial " + adUnitId);
        listener.onAdOpened();
    }
}
