// The example: the game's part and no more. It starts MainActivity, then redeems the exchange
// code given as -Dcode=... through ZrcAgent, as the game's scripts do, and prints what the game
// receives. Run it as the README says, with the exchange-code server stand-in started.
import android.app.Application;

import com.bribeno.rc.ZrcAgent;
import com.melvenor.mengjing.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric runs MainActivity and ZrcAgent in the JVM, so the game's messages show up as log
 * lines under the Unity tag instead of reaching a player.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemCode {

    @Test
    public void redeem() throws InterruptedException {
        // Setting up MainActivity sends the game's two start messages, which is why the wait below
        // looks for a third.
        Robolectric.buildActivity(MainActivity.class).setup();
        Application application = RuntimeEnvironment.getApplication();
        ZrcAgent.init(application);
        // Without -Dcode the listed code WELCOME2026 is redeemed; the answer reaches the game as
        // Shop.OnCodeRedeemed with the rewards, or Shop.OnCodeFailed with the reason.
        ZrcAgent.query(System.getProperty("code", "WELCOME2026"), "Shop", "OnCodeRedeemed", "OnCodeFailed");

        // The answer comes from another thread, after the two messages of the start.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").size() < 3; i++) {
            // Waits at most 100 times 100 ms, about ten seconds, and stops early once the third
            // message is logged.
            Thread.sleep(100);
        }
        // Prints every Unity message, the start ones included, so a timeout still shows what did
        // arrive.
        for (ShadowLog.LogItem message : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("The game receives " + message.msg);
        }
    }
}
