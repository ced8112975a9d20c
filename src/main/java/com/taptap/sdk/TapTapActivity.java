/*
 * Container activity that shows ForumFragment for the intent types forum and common_webview.
 * onCreate copies intent extras into the fragment's arguments, locks the orientation and adds the
 * fragment to the container. current keeps the fragment so back presses reach it first. For type
 * forum only, local broadcasts announce appearance in onCreate and disappearance in onDestroy, so
 * listeners get a matching pair.
 */
package com.taptap.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taptap.sdk.forum.ForumFragment;

import java.io.Serializable;

public class TapTapActivity extends FragmentActivity {

  private Fragment current;

  private String type;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Layout and view ids are resolved from resource names through Utils rather than from compiled
    // constants.
    setContentView(Utils.getLayoutId(this, "sdk_activity_container"));
    AndroidBug5497Workaround.assistActivity(this);

    // On API 28 and later the window is allowed to extend into the display cutout along the short
    // edges.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(attributes);
    }
    if (getIntent() != null) {
      this.type = getIntent().getStringExtra("type");
      if (type != null) {
        if (type.equals("forum") || type.equals("common_webview")) {
          String app_id = getIntent().getStringExtra("app_id");
          String uri = getIntent().getStringExtra("uri");
          Serializable locale = getIntent().getSerializableExtra("locale");
          String region = getIntent().getStringExtra("site");
          int requestedOrientation = getIntent().getIntExtra("orientation", 0);

          // Only an orientation extra equal to Configuration.ORIENTATION_PORTRAIT locks portrait;
          // the default 0 and any other value give sensor landscape, while the raw value is still
          // passed to the fragment.
          if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
          }

          ForumFragment fragment = new ForumFragment();
          current = fragment;
          Bundle args = new Bundle();
          args.putString("app_id", app_id);
          args.putInt("orientation", requestedOrientation);
          // uri and locale are copied only when present, whereas site is always put, possibly as
          // null.
          if (uri != null) {
            args.putString("uri", uri);
          }
          if (locale != null) {
            args.putSerializable("locale", locale);
          }
          args.putString("site", region);
          args.putString("type", type);
          fragment.setArguments(args);
          // commitAllowingStateLoss lets the add go through even after the activity state has been
          // saved, instead of throwing.
          getSupportFragmentManager().beginTransaction()
              .add(Utils.getViewId(this, "taptap_sdk_container"), fragment, "forum")
              .commitAllowingStateLoss();
        }
      }
    }
    if (type != null) {
      if (type.equals("forum")) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("appear.forum.taptap.action"));
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    try {
      // If ForumFragment.back() returns true it consumed the press and the activity stays; false
      // triggers default handling. An exception, a null current or another fragment type also
      // falls back to default back behaviour.
      if (current != null) {
        if (current instanceof ForumFragment) {
          if (!((ForumFragment) current).back()) {
            super.onBackPressed();
            current = null;
          }
          return;
        }
      }
    } catch (Exception e) {
      current = null;
      super.onBackPressed();
      return;
    }
    current = null;
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (type != null) {
      if (type.equals("forum")) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("disappear.forum.taptap.action"));
      }
    }
  }
}
