/*
 * Starts TapTapActivity with extras that say what to show, then inspects its WebView through its
 * Robolectric shadow. A forum screen must load the app's topic page with the locale as
 * Accept-Language and announce its appearing and disappearing through local broadcasts; a
 * common_webview screen loads the given uri and broadcasts nothing. The receiver is registered
 * before each test, so broadcasts gathers every action in order.
 */
package com.taptap.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtetec.tcg.deckadventure.resources.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TapTapActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listenForBroadcasts() {
        IntentFilter filter = new IntentFilter("appear.forum.taptap.action");
        filter.addAction("disappear.forum.taptap.action");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    private static ActivityController<TapTapActivity> start(String type, String uri) {
        // Every screen gets app_id 58881, the JAPAN locale and site cn; with uri null the forum
        // must build the cn topic page for 58881 itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapTapActivity.class)
                .putExtra("type", type).putExtra("app_id", "58881").putExtra("uri", uri)
                .putExtra("locale", Locale.JAPAN).putExtra("site", "cn");
        return Robolectric.buildActivity(TapTapActivity.class, intent).setup();
    }

    private static ShadowWebView webView(TapTapActivity activity) {
        // Looks the WebView up by name and wraps it in its shadow to read what was loaded.
        return shadowOf((WebView) activity.findViewById(Utils.getViewId(activity, "webview")));
    }

    @Test
    public void forumShowsTheAppsForumAndAnnouncesAppearAndDisappear() {
        ActivityController<TapTapActivity> controller = start("forum", null);
        TapTapActivity activity = controller.get();

        // The name lookup must give the same id as R.id.webview.
        assertEquals(R.id.webview, Utils.getViewId(activity, "webview"));
        assertEquals("https://www.taptap.cn/app/58881/topic", webView(activity).getLastLoadedUrl());
        // Locale.JAPAN must arrive as ja-JP among the extra headers.
        assertEquals("ja-JP", webView(activity).getLastAdditionalHttpHeaders().get("Accept-Language"));
        // appear is received during setup; disappear only after destroy, with the looper idled so
        // any queued delivery has run.
        assertEquals(List.of("appear.forum.taptap.action"), broadcasts);

        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("appear.forum.taptap.action", "disappear.forum.taptap.action"), broadcasts);
    }

    @Test
    public void commonWebviewLoadsTheUriWithoutBroadcasts() {
        TapTapActivity activity = start("common_webview", "https://example.com/notice").get();

        assertEquals("https://example.com/notice", webView(activity).getLastLoadedUrl());
        // A common_webview screen sends neither appear nor disappear.
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        TapTapActivity activity = start("common_webview", "https://example.com/first").get();
        // Two history entries leave the WebView one step to go back.
        webView(activity).pushEntryToHistory("https://example.com/first");
        webView(activity).pushEntryToHistory("https://example.com/second");

        // The first back goes back a page and keeps the screen open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, webView(activity).getGoBackInvocations());

        // With no page left to go back to, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonFinishesTheScreen() {
        TapTapActivity activity = start("forum", null).get();

        // Runs the close button's listener, which must finish the screen.
        activity.findViewById(Utils.getViewId(activity, "close")).performClick();
        assertTrue(activity.isFinishing());
    }
}
