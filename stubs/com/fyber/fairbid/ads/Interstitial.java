// Stand-in for Fyber's FairBid ad SDK: a request fills a placement, a show empties it.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.HashSet;
import java.util.Set;

public class Interstitial {

    private static final Set<String> filled = new HashSet<>();

    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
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
        listener.onShow(placementId, new ImpressionData("INTERSTITIAL", placementId));
        listener.onHide(placementId);
    }
}
