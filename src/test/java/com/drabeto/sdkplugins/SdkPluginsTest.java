/*
 * Checks the game-facing SDK wrappers: ADManager's ad event order and listener removal,
 * XsollaPayManager's single answer per payment, and FacebookSDK's refusal to log before init. Each
 * wrapper is a shared instance reached through get() or Ins(), so state carries between calls
 * within a test, and FacebookSDK's instance is reset by reflection to start clean. App events are
 * read back as log lines under the AppEvents tag.
 */
package com.drabeto.sdkplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabeto.sdkplugins.ad.ADManager;
import com.drabeto.sdkplugins.ad.UnityAdCallBack;
import com.drabeto.sdkplugins.fb.FacebookSDK;
import com.drabeto.sdkplugins.pay.XsollaPayManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkPluginsTest {

    /** Writes down each ad event as the game would receive it. */
    private static class AdEvents implements UnityAdCallBack {
        /**
         * Each callback appends a short word, so the whole order is compared with one list.
         */
        final List<String> events = new ArrayList<>();

        public void onRewardedVideoAdLoaded(int code, String msg) {
            events.add("loaded");
        }

        public void onRewardedVideoAdPlayStart(int code, String msg) {
            events.add("start");
        }

        public void onRewardedVideoAdPlayEnd(int code, String msg) {
            events.add("end");
        }

        public void onRewardedVideoAdPlayClosed(int code, boolean isCompleted, String msg) {
            // The completion flag is kept, so a fully watched ad reads closed true.
            events.add("closed " + isCompleted);
        }

        public void onReward(int code) {
            events.add("reward");
        }
    }

    private static List<String> appEvents() {
        // Reads only the AppEvents tag, so lines the wrapper writes under Facebook stay out of the
        // comparison.
        return ShadowLog.getLogsForTag("AppEvents").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void adLoadsAndShowsWithRewardLast() {
        ADManager ads = ADManager.get();
        ads.init(RuntimeEnvironment.getApplication(), "app");
        AdEvents listener = new AdEvents();
        ads.setListener(listener);

        // loadVideo must make the ad ready at once; showAd then plays it through, and the reward
        // is expected after the close.
        ads.loadVideo();
        assertTrue(ads.isReady());
        ads.showAd();
        // Clearing after the show must add no event, since the expected list ends with reward.
        ads.clearAd();

        assertTrue(ads.isInitialized());
        assertEquals(List.of("loaded", "start", "end", "closed true", "reward"), listener.events);
    }

    @Test
    public void adRemoveListenerOnlyRemovesTheSameListener() {
        // This test calls no init and still expects the loaded event.
        ADManager ads = ADManager.get();
        AdEvents listener = new AdEvents();
        ads.setListener(listener);

        // A different AdEvents object does not match, so the real listener stays and hears loaded;
        // once it is removed, showAd reaches nobody.
        ads.removeListener(new AdEvents());
        ads.loadVideo();
        ads.removeListener(listener);
        ads.showAd();

        assertEquals(List.of("loaded"), listener.events);
    }

    @Test
    public void payAnswersOnceWithTheItem() {
        XsollaPayManager pay = XsollaPayManager.get();
        pay.init(RuntimeEnvironment.getApplication(), "player");
        List<String> results = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("itemId", "gem_60");

        // On success the callback gets code 0 and a JSON text holding itemId and msg.
        pay.pay(param, (code, msg) -> results.add(code + " " + msg));
        // A second result for a payment already answered is refused and calls nobody, which keeps
        // results at one entry per pay call.
        assertFalse(pay.performPayResult(0, "again"));
        // A payment without itemId still answers, but its JSON then has no itemId key.
        pay.pay(new HashMap<>(), (code, msg) -> results.add(msg));

        assertEquals(2, results.size());
        assertTrue(results.get(0).startsWith("0 "));
        // substring(2) drops the code 0 and the space before the JSON.
        JSONObject answer = JSON.parseObject(results.get(0).substring(2));
        assertEquals("gem_60", answer.getString("itemId"));
        assertEquals("支付成功.", answer.getString("msg"));
        assertFalse(JSON.parseObject(results.get(1)).containsKey("itemId"));
    }

    @Test
    public void facebookLogsEventsAfterInitAndNoneBefore() throws Exception {
        // Clearing the static instance makes Ins() build a fresh, uninitialised wrapper.
        Field instance = FacebookSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FacebookSDK.Ins().trackEvent("too_early");
        // Tracking before init writes its error as the second Facebook line and sends no app
        // event.
        assertEquals("create app events logger error.", ShadowLog.getLogsForTag("Facebook").get(1).msg);
        assertTrue(appEvents().isEmpty());

        FacebookSDK.Ins().init(RuntimeEnvironment.getApplication());
        FacebookSDK.Ins().trackEvent("level_up");
        FacebookSDK.Ins().trackEvent("chapter", "3");

        // activateApp is sent once at init with the package name; a value given with an event
        // travels in a Bundle under fb_event_data.
        assertEquals(List.of("activateApp com.melvenor.mengjing", "logEvent level_up",
                "logEvent chapter Bundle[{fb_event_data=3}]"), appEvents());
    }
}
