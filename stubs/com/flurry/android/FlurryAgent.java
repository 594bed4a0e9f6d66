package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK: the session is only logged, nothing is sent.
 */
public class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
        Log.i("Flurry", "session started");
    }

    public static void onEndSession(Context context) {
        Log.i("Flurry", "session ended");
    }
}
