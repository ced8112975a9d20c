/*
 * Finds layout and view ids by resource name within the app's own package; each returns 0 when no
 * resource of that name and type exists.
 */
package com.taptap.sdk;

import android.content.Context;

public class Utils {

  public static int getLayoutId(Context context, String name) {
    return context.getResources().getIdentifier(name, "layout", context.getPackageName());
  }

  public static int getViewId(Context context, String name) {
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }
}
