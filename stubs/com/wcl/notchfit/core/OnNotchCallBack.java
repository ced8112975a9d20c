// Stand-in for the notch library: answers NotchFit.fit.
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {

    void onNotchReady(NotchProperty notchProperty);
}
