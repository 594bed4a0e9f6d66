package com.pririvo.basketball;

import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

/**
 * Passes purchase and Unity Ads results on to the game: each call sends "__ConnectJava" a message
 * named as the method, with its arguments as text joined by "|" (a null reads "null").
 */
public class UnityHandler {
    private static final UnityHandler instance = new UnityHandler();

    public static UnityHandler getInstance() {
        return instance;
    }

    public void onPurchaseSuccess(int type) {
        send("onPurchaseSuccess", String.valueOf(type));
    }

    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        send("onUnityAdsError", String.valueOf(error), message);
    }

    public void onUnityAdsFinish(String placementID, UnityAds.FinishState finishState) {
        send("onUnityAdsFinish", placementID, String.valueOf(finishState));
    }

    public void onUnityAdsReady(String placementID) {
        send("onUnityAdsReady", placementID);
    }

    public void onUnityAdsStart(String placementID) {
        send("onUnityAdsStart", placementID);
    }

    private void send(String method, String... args) {
        UnityPlayer.UnitySendMessage("__ConnectJava", method, MainActivity.join(Arrays.asList(args), "|"));
    }
}
