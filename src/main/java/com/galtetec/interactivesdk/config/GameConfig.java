/*
 * Gives SDK code the activity UnityPlayer currently records, which MainActivityTest expects to be
 * the launched MainActivity.
 */
package com.galtetec.interactivesdk.config;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class GameConfig {

    /**
     * The game's current activity.
     */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}
