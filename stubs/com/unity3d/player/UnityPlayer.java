package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player. No game runs here: UnitySendMessage logs, under the tag
 * "Unity", what the game object would receive.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + "(" + text + ")");
    }
}
