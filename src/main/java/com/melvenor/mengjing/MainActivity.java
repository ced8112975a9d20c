/*
 * Unity host activity that, on creation, asks NotchFit to fit a full-screen layout and relays the
 * notch result to the Unity object "(singleton) Config". It then tells the same object that
 * onCreate ran.
 */
package com.melvenor.mengjing;

import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class MainActivity extends UnityPlayerActivity {

    public static MainActivity s_instance = new MainActivity();

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		//适配刘海屏OnCreate
		NotchFit.fit(this, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
			// The payload is three pipe-separated fields, enabled|width|height, e.g. true|1080|84,
			// so the Unity side must split on | to read them.
			@Override
			public void onNotchReady(NotchProperty notchProperty) {
				//对刘海屏是否启用和尺寸进行返回，可根据返回值对游戏界面进行微调。
				UnityPlayer.UnitySendMessage("(singleton) Config","OnScreenAdapation",""+notchProperty.isNotchEnable() + "|" + notchProperty.getNotchWidth() + "|"  + notchProperty.getNotchHeight());
			}
		});

		UnityPlayer.UnitySendMessage("(singleton) Config", "InitScreen", "OnCreate调用了！");
	}
	
	public static void Test()
	{
		UnityPlayer.UnitySendMessage("(singleton) Config", "InitScreen2", "刘海屏点击回调测试！！！");
	}
}
