// Stand-in for Fyber's FairBid ad SDK: starting it only logs the app id.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class FairBid {

    private final String appId;

    private boolean logs;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static void start(String appId, Activity activity) {
        configureForAppId(appId).start(activity);
    }

    public static FairBid configureForAppId(String appId) {
        return new FairBid(appId);
    }

    /**
     * Only marks the start log line here; FairBid itself enables SDK logging.
     */
    public FairBid enableLogs() {
        logs = true;
        return this;
    }

    public void start(Activity activity) {
        Log.i("FairBid", "start " + appId + (logs ? " with logs" : ""));
    }
}
