/*
 * Keeps the host activity and every listener it is given in static fields shared by all callers.
 * onResume and onPause call the front and back listeners, and getHandler builds one main-looper
 * handler whose message codes start a market search, log, or set and clear the small full-screen
 * flag. A clear calls the close listener only when the flag was set.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

/**
 * Stand-in for the ad and game platform (ads, more games, server time). No ad network or server is
 * reached: an ad is only marked shown or closed and logged under the tag "Platform", and the server
 * time is this machine's clock.
 */
public class Platform {
    private static Activity activity;
    private static Handler handler;
    private static boolean fullScreenSmallShowing;
    private static Resources.FullScreenCloseListener fullScreenCloseListener;
    private static Resources.GetServerTimeListener serverTimeListener;
    private static Resources.FrontListener frontListener;
    private static Resources.BackListener backListener;
    private static Resources.InAppBillingStartConsumeListener startConsumeListener;

    public static void onCreate(Activity hostActivity, boolean first, boolean second) {
        activity = hostActivity;
    }

    public static void onStart() {
    }

    public static void onResume() {
        if (frontListener != null) frontListener.onFront();
    }

    public static void onPause() {
        if (backListener != null) backListener.OnBack();
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        fullScreenCloseListener = listener;
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        serverTimeListener = listener;
    }

    public static void SetOnFrontListener(Resources.FrontListener listener) {
        frontListener = listener;
    }

    public static void SetOnBackListener(Resources.BackListener listener) {
        backListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
        startConsumeListener = listener;
    }

    /** For the store, which hands a paid purchase on to this listener. */
    public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
        return startConsumeListener;
    }

    public static Handler getHandler(Activity hostActivity) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=games")));
                            break;
                        case 5:
                            Log.i("Platform", "feature view shown " + msg.arg1 + "," + msg.arg2 + " in " + msg.obj);
                            break;
                        case 6:
                            Log.i("Platform", "feature view closed");
                            break;
                        case 17:
                            fullScreenSmallShowing = true;
                            Log.i("Platform", "small full screen shown" + (Boolean.TRUE.equals(msg.obj) ? " (exit)" : ""));
                            break;
                        case 16:
                            if (fullScreenSmallShowing) {
                                fullScreenSmallShowing = false;
                                Log.i("Platform", "small full screen closed");
                                if (fullScreenCloseListener != null) fullScreenCloseListener.onFullSCreenClosed();
                            }
                            break;
                        case 19:
                        case 20:
                            Log.i("Platform", msg.what == 19 ? "ad views resumed" : "ad views paused");
                            break;
                    }
                }
            };
        }
        return handler;
    }

    public static boolean isFullScreenSmallShowing() {
        return fullScreenSmallShowing;
    }

    public static boolean isFullScreenSmallIsReady() {
        return activity != null;
    }

    public static void getServerTime() {
        if (serverTimeListener != null) serverTimeListener.onServerTimeRecived(System.currentTimeMillis());
    }
}
