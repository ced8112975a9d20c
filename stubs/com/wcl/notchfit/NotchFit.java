// Stand-in for the notch library: reads the display's cutout; no cutout gives false, 0, 0.
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {

    public static void fit(Activity activity, NotchScreenType type, OnNotchCallBack callBack) {
        if (type == NotchScreenType.FULL_SCREEN) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            callBack.onNotchReady(new NotchProperty(false, 0, 0));
            return;
        }
        Rect notch = cutout.getBoundingRects().get(0);
        callBack.onNotchReady(new NotchProperty(true, notch.width(), notch.height()));
    }
}
