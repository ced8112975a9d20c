/*
 * Inflates its screen by resource name, wires the close button to finish the hosting activity, and
 * loads a page into the WebView with an optional language header. The page comes from the
 * fragment's arguments: an explicit uri wins, otherwise a topic page is built from site and
 * app_id. back() lets the host step through the WebView's history before closing.
 */
package com.taptap.sdk.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.taptap.sdk.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the forum, or any page given as "uri", in a WebView that keeps its own page history.
 */
public class ForumFragment extends Fragment {

  private WebView webView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = getActivity();
    // Layout and ids are found by name at run time, so a renamed fragment_forum, close or webview
    // resource gives id 0 and these calls fail.
    View root = inflater.inflate(Utils.getLayoutId(context, "fragment_forum"), container, false);
    root.findViewById(Utils.getViewId(context, "close")).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    webView = root.findViewById(Utils.getViewId(context, "webview"));
    webView.getSettings().setJavaScriptEnabled(true);
    // A plain WebViewClient keeps followed links inside this WebView, which gives back() a history
    // to walk.
    webView.setWebViewClient(new WebViewClient());

    // Arguments must be set before the view is created; without them this throws on null.
    Bundle args = getArguments();
    String uri = args.getString("uri");
    if (uri == null) {
      // Example: site cn and app_id 58881 give the cn domain's /app/58881/topic page; any other
      // site, or none, uses the io domain, and a missing app_id is written as null.
      String domain = "cn".equals(args.getString("site")) ? "taptap.cn" : "taptap.io";
      uri = "https://www." + domain + "/app/" + args.getString("app_id") + "/topic";
    }
    Map<String, String> headers = new HashMap<>();
    // Locale.JAPAN, for instance, becomes ja-JP; without a locale the page loads with no extra
    // header.
    Locale locale = (Locale) args.getSerializable("locale");
    if (locale != null) {
      headers.put("Accept-Language", locale.toLanguageTag());
    }
    webView.loadUrl(uri, headers);
    return root;
  }

  /**
   * Goes back a page and returns true, or returns false when there is no page to go back to.
   */
  public boolean back() {
    // webView is null until onCreateView has run, and back() then returns false.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }
}
