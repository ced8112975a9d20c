// Stand-in for the Unity engine's UnityPlayerActivity: it only makes itself the current activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        // No player view is created, unlike Unity's.
        super.onCreate(bundle);
        UnityPlayer.currentActivity = this;
    }
}
