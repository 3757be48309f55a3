// Stand-in for Unity Ads, which no reachable registry serves: no ad network. A placement is ready only after
// load() for it; show() uses it up and tells the listener it started and finished.
package com.unity3d.ads;

import android.app.Activity;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> loaded = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    /**
     * gameId and testMode are ignored here.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
    }

    public static void load(String placementId) {
        loaded.add(placementId);
        if (listener != null) listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) { return loaded.contains(placementId); }

    public static void show(Activity activity) {
        if (loaded.isEmpty()) return;
        // The earliest loaded placement is shown, while Unity Ads shows the default placement.
        String placementId = loaded.iterator().next();
        loaded.remove(placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
