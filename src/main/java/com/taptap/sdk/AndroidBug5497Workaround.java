/*
 * Listens to every global layout of the content view's first child and sets that child's height to
 * the window's visible frame height. The content view must already hold a child, or the
 * constructor fails on null.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * A full-screen activity is not resized when the soft keyboard opens (Android issue 5497): this
 * keeps the content's height equal to the visible frame.
 */
public class AndroidBug5497Workaround {

  /**
   * The new instance stays alive only through the layout listener it registers, which is never
   * removed.
   */
  public static void assistActivity(Activity activity) {
    new AndroidBug5497Workaround(activity);
  }

  private final View child;

  /**
   * Starts at 0, so the first layout always applies a height.
   */
  private int usableHeightPrevious;

  private AndroidBug5497Workaround(Activity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    child = content.getChildAt(0);
    child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        resizeChild();
      }
    });
  }

  private void resizeChild() {
    Rect frame = new Rect();
    child.getWindowVisibleDisplayFrame(frame);
    int usableHeight = frame.height();
    // Example: the keyboard opens and the visible height drops from 1920 to 1100, so the child is
    // set to 1100 and laid out again; the next layout sees 1100 again and changes nothing, which
    // stops a layout loop.
    if (usableHeight != usableHeightPrevious) {
      child.getLayoutParams().height = usableHeight;
      child.requestLayout();
      usableHeightPrevious = usableHeight;
    }
  }
}
