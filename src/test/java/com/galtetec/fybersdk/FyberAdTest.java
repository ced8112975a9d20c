/*
 * Exercises FyberAd through FyberInit's polling: start registers the interstitial and rewarded
 * placements, and idling the main looper lets a poll cache an ad so the query methods report it
 * ready. Showing uses up the cached ad, reports show, reward and close to the callback, and sends
 * a pingback with revenue to AppsFlyer, read back from the AppsFlyer log tag. Rewarded.closedEarly
 * is a static switch that one test sets and clears around a single show.
 */
package com.galtetec.fybersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fyber.fairbid.ads.Rewarded;
import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.fybersdk.init.FyberAd;
import com.galtetec.fybersdk.init.FyberInit;
import com.melvenor.mengjing.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FyberAdTest {

    /** Writes down each ad event as the game would receive it. */
    private static class AdEvents implements AdInterstitialCallBack, AdRewardedCallBack {
        /**
         * Both callback kinds write into one list and both error methods use the same text, so a
         * test compares events the same way whichever ad it showed.
         */
        final List<String> events = new ArrayList<>();

        public void onShow() {
            events.add("show");
        }

        public void onClose() {
            events.add("close");
        }

        public void onShowAdError(String placementId) {
            events.add("error " + placementId);
        }

        public void onShowError(String placementId) {
            events.add("error " + placementId);
        }

        public void onReward() {
            events.add("reward");
        }
    }

    private static List<String> appsFlyerEvents() {
        return ShadowLog.getLogsForTag("AppsFlyer").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Before
    public void startGame() {
        // Each test sets up the game's activity before any ad call.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void startPolling(String interstitialId, String rewardedId) {
        // Takes the app and player ids; start begins polling, and idling runs the first poll at
        // once.
        FyberInit.getInstance().init("app-1", "player-7").interstitialId(interstitialId).rewardedId(rewardedId).start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedShowsRewardsAndSendsRevenueThenThePollLoadsItAgain() {
        startPolling("intl-1", "rwd-1");
        assertTrue(FyberAd.getInstance().queryRewarded());
        AdEvents callback = new AdEvents();

        FyberAd.getInstance().showRewarded(callback);

        assertEquals(List.of("show", "reward", "close"), callback.events);
        String pingback = appsFlyerEvents().get(0);
        assertTrue(pingback, pingback.startsWith("trackEvent fyber_rwd_pingback "));
        // Revenue is sent in micros, 500000.0 here, together with the network name.
        assertTrue(pingback, pingback.contains("valueMicros=500000.0") && pingback.contains("Network=fyber marketplace"));
        // Showing empties the cache; only after the looper advances 30 seconds has a later poll
        // loaded another ad.
        assertFalse(FyberAd.getInstance().queryRewarded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(FyberAd.getInstance().queryRewarded());
    }

    @Test
    public void rewardedClosedBeforeItsEndGivesNoReward() {
        startPolling("intl-3", "rwd-3");
        AdEvents callback = new AdEvents();

        // Cleared straight after the show so the static switch does not reach other tests.
        Rewarded.closedEarly = true;
        FyberAd.getInstance().showRewarded(callback);
        Rewarded.closedEarly = false;

        assertEquals(List.of("show", "close"), callback.events);
    }

    @Test
    public void interstitialShowsAndSendsRevenue() {
        startPolling("intl-2", "rwd-2");
        assertTrue(FyberAd.getInstance().queryInterstitial());
        AdEvents callback = new AdEvents();

        FyberAd.getInstance().showInterstitial(callback);

        assertEquals(List.of("show", "close"), callback.events);
        assertTrue(appsFlyerEvents().get(0).startsWith("trackEvent fyber_intl_pingback "));
        // A shown interstitial stays unready until a later poll.
        assertFalse(FyberAd.getInstance().queryInterstitial());
    }

    @Test
    public void showWithNothingCachedSendsTheErrorEventOnly() {
        // No start call, so nothing polls and nothing is ever cached.
        FyberInit.getInstance().init("app-1").interstitialId("intl-never").rewardedId("rwd-never");
        AdEvents callback = new AdEvents();

        FyberAd.getInstance().showRewarded(callback);
        FyberAd.getInstance().showInterstitial(callback);

        // The callback hears nothing; only the two error events, with empty values, reach
        // AppsFlyer, in call order.
        assertTrue(callback.events.isEmpty());
        assertEquals(List.of("trackEvent fyber_rwd_show_error {}", "trackEvent fyber_intl_show_error {}"), appsFlyerEvents());
    }
}
