package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's player activity, which no registry serves: an Activity, nothing more. */
public class UnityPlayerActivity extends Activity {
}
