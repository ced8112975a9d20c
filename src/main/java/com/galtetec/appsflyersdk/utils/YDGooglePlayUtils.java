/*
 * Asks the package manager which store installed this app, keyed by the app's own package name;
 * when the Play Store is recorded as installer this gives com.android.vending.
 */
package com.galtetec.appsflyersdk.utils;

import android.content.Context;

public class YDGooglePlayUtils {

    /**
     * The package name of the store that installed this app, or null when none is recorded.
     */
    public static String getInstallerPackageName(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
