package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player, which no registry serves: prints each message as the game would receive it. */
public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String msg) {
        // Only prints and logs, where Unity calls method on GameObject obj.
        String line = obj + "." + method + "(" + msg + ")";
        System.out.println(line);
        Log.i("UnityPlayer", line);
    }
}
