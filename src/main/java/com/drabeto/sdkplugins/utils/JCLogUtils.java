/*
 * Writes debug and error lines to the Android log under whatever tag the caller passes in.
 */
package com.drabeto.sdkplugins.utils;

import android.util.Log;

public class JCLogUtils {

    public static void dTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void eTag(String tag, String msg) {
        Log.e(tag, msg);
    }
}
