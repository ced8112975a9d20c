/*
 * Checks that the package's launch intent opens MainActivity, that setting it up makes it the
 * game's current activity and sends two startup messages, and that the static Test call sends a
 * third, all read from the Unity log tag.
 */
package com.melvenor.mengjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.galtetec.interactivesdk.config.GameConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void launchTellsTheGameTheScreenAndTestSendsInitScreen2() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvenor.mengjing");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertSame(activity, GameConfig.getActivity());
        // Messages are logged as (singleton) Object.Method: payload, in the order sent.
        assertEquals(Arrays.asList("(singleton) Config.OnScreenAdapation: false|0|0",
                "(singleton) Config.InitScreen: OnCreate调用了！"), unityMessages());
        MainActivity.Test();
        // The third message must be InitScreen2, following the two sent at startup.
        assertEquals("(singleton) Config.InitScreen2: 刘海屏点击回调测试！！！", unityMessages().get(2));
    }
}
