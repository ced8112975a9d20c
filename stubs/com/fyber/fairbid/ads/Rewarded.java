// Stand-in for Fyber's FairBid ad SDK: a request fills a placement, a show empties it. The ad is
// watched to the end unless a test sets closedEarly.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

public class Rewarded {

    private static final Set<String> filled = new HashSet<>();

    private static RewardedListener listener;

    public static boolean closedEarly;

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void request(String placementId) {
        // This fills at once and never calls onRequestStart or onAvailable, unlike the real SDK,
        // which reports fills to the listener.
        filled.add(placementId);
    }

    public static boolean isAvailable(String placementId) {
        return filled.contains(placementId);
    }

    public static void show(String placementId, Activity activity) {
        if (!filled.remove(placementId)) {
            listener.onShowFailure(placementId, null);
            return;
        }
        listener.onShow(placementId, new ImpressionData("REWARDED", placementId));
        listener.onCompletion(placementId, !closedEarly);
        listener.onHide(placementId);
    }
}
