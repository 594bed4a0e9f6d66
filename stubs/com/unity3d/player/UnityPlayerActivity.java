package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's host activity, which this project does not rebuild: a plain
 * Activity that MainActivity extends.
 */
public class UnityPlayerActivity extends Activity {
}
