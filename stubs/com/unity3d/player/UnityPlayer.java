// Stand-in for the Unity engine's UnityPlayer: the game's messages are logged under tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + ": " + arg);
    }
}
