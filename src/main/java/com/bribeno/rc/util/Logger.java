/*
 * Writes debug and error lines to the Android log, all under the one ZRC tag, the error form
 * optionally with a throwable's stack trace.
 */
package com.bribeno.rc.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ZRC";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
