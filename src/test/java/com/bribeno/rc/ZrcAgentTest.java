/*
 * Drives ZrcAgent against a local HTTP server and checks both ways an answer is delivered: to a
 * ZrcCallback, and to the game as a Unity log line. Each test starts its own server on
 * ExchangeCodeServer.PORT and stopServer stops it afterwards, so only one listens at a time. init
 * sets the phone-state permission before ZrcAgent.init runs. Answers arrive on another thread, so
 * results are read only after a latch or a polling wait.
 */
package com.bribeno.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import exchangecode.ExchangeCodeServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZrcAgentTest {

    /**
     * Stays null in the test that starts no server, which stopServer allows for.
     */
    private HttpServer server;

    /** Records the one answer of a query. */
    private static class Answer implements ZrcCallback {
        /**
         * Counts one answer: whichever of onSuccess or onFailed comes first releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String result;
        int errorCode;
        String msg;

        @Override
        public void onSuccess(String result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
            done.countDown();
        }

        /**
         * Fails the test when no answer comes within ten seconds; otherwise returns this so a
         * field can be read inline.
         */
        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /** As the player allows or refuses the phone state. */
    private static void init(boolean phoneStateGranted) {
        Application application = RuntimeEnvironment.getApplication();
        // Fixes what the telephony manager reports for READ_PHONE_STATE before ZrcAgent.init, so
        // each test chooses the state init sees.
        shadowOf(application.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(phoneStateGranted);
        ZrcAgent.init(application);
    }

    private static String awaitUnityMessage() throws InterruptedException {
        // Waits at most 100 times 100 ms for the first Unity line; on timeout get(0) throws and
        // the test fails.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").isEmpty(); i++) {
            Thread.sleep(100);
        }
        return ShadowLog.getLogsForTag("Unity").get(0).msg;
    }

    @After
    public void stopServer() {
        if (server != null) {
            // Delay 0 closes the server at once, freeing the port for the next test's server.
            server.stop(0);
        }
    }

    @Test
    public void listedCodeGivesItsRewardsToTheCallbackAndToTheGame() throws Exception {
        // Serves codes from the data file; WELCOME2026 must give a first reward of 500 gold, and
        // DREAMCARDS two rewards.
        server = ExchangeCodeServer.start(ExchangeCodeServer.DATA_FILE);
        init(true);

        Answer answer = new Answer();
        ZrcAgent.query("WELCOME2026", answer);
        // A success result is a JSON array of rewards, each with item and count.
        JSONArray rewards = new JSONArray(answer.await().result);
        assertEquals("gold", rewards.getJSONObject(0).getString("item"));
        assertEquals(500, rewards.getJSONObject(0).getInt("count"));

        // The game form sends Object.Method: payload, here Shop.OnRedeemed followed by the rewards
        // array.
        ZrcAgent.query("DREAMCARDS", "Shop", "OnRedeemed", "OnRedeemFailed");
        String message = awaitUnityMessage();
        assertTrue(message, message.startsWith("Shop.OnRedeemed: [{"));
        // Cutting off the prefix leaves the raw array, which must parse with two entries.
        assertEquals(2, new JSONArray(message.substring("Shop.OnRedeemed: ".length())).length());
    }

    @Test
    public void unknownCodeFailsAsCodeInvalid() throws Exception {
        server = ExchangeCodeServer.start(ExchangeCodeServer.DATA_FILE);
        init(true);

        Answer answer = new Answer();
        ZrcAgent.query("NO-SUCH-CODE", answer);
        assertEquals(ZrcAgent.ERROR_CODE_INVALID, answer.await().errorCode);

        ZrcAgent.query("NO-SUCH-CODE", "Shop", "OnRedeemed", "OnRedeemFailed");
        // The failure reaches the game's failure method as the text code invalid.
        assertEquals("Shop.OnRedeemFailed: code invalid", awaitUnityMessage());
    }

    @Test
    public void queryFailsAsNotInitWhenInitCouldNotReadThePhoneState() throws Exception {
        // hasInit is static, so it is reset by reflection to make this init, with the permission
        // refused, the one that counts.
        Field hasInit = ZrcAgent.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        init(false);

        Answer answer = new Answer();
        ZrcAgent.query("WELCOME2026", answer);
        assertEquals(ZrcAgent.ERROR_NOT_INIT, answer.await().errorCode);
    }

    @Test
    public void otherStatusThan200FailsAsHttpError() throws Exception {
        // Takes ExchangeCodeServer's port on loopback but answers every path with 503 and no body,
        // the -1 length, so the agent meets a status other than 200.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", ExchangeCodeServer.PORT), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        init(true);

        Answer answer = new Answer();
        ZrcAgent.query("WELCOME2026", answer);
        assertEquals(ZrcAgent.ERROR_HTTP_ERROR, answer.await().errorCode);
    }
}
