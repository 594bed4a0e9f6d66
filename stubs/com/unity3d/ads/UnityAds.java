package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK. No ad network is reached: it loads one blank rewarded ad at a
 * time, plays it at once when shown, and loads the next one on the main looper.
 */
public class UnityAds {
    public enum UnityAdsError {
    }

    public enum FinishState {
        COMPLETED
    }

    private static final String PLACEMENT = "rewardedVideo";
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        load();
    }

    private static void load() {
        ready = true;
        listener.onUnityAdsReady(PLACEMENT);
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        ready = false;
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
        new Handler(Looper.getMainLooper()).post(UnityAds::load);
    }

    /** Nothing here differs in debug mode. */
    public static void setDebugMode(boolean debug) {
    }
}
