// Stand-in for the Unity Ads SDK (ad services are not rebuilt here): once initialized, every
// placement that the app asked about is ready; a show logs which ad it shows and ends COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    private static final String TAG = "UnityAdsStandIn";

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static String gameId;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        if (placementId.isEmpty()) {
            return false;
        }
        placements.add(placementId);
        return gameId != null;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
            boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        for (String placementId : new ArrayList<>(placements)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED,
                        "placement '" + placementId + "' is not ready");
            }
            return;
        }
        Log.i(TAG, "showing game " + gameId + " placement " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
