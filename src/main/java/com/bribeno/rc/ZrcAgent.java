/*
 * Redeems an exchange code against a remote HTTP endpoint and reports the outcome through
 * ZrcCallback, either to Java code or, via reflection, to a Unity object method. init must run
 * first: it builds a per-device identifier from the telephony device id and ANDROID_ID, and only
 * then sets hasInit, which query checks before doing anything. query posts the identifier and the
 * code as JSON on a fresh thread. It then maps an empty reply, an exception, an empty or
 * unreadable result array and a found array to distinct callbacks.
 */
package com.bribeno.rc;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bribeno.rc.util.IOUtils;
import com.bribeno.rc.util.Logger;
import com.bribeno.rc.util.MD5;
import com.bribeno.rc.util.NetUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZrcAgent {

    /**
     * These values are the errorCode passed to ZrcCallback.onFailed; the Unity overload drops them
     * and forwards only the message.
     */
    public static final int ERROR_CODE_INVALID = 1;

    public static final int ERROR_HTTP_ERROR = 2;

    public static final int ERROR_NOT_INIT = 3;

    public static final int ERROR_UNKNOWN = 4;

    /**
     * Set only after zrcUid has been computed and never reset, so a failed init leaves every query
     * answering ERROR_NOT_INIT.
     */
    private static boolean hasInit;

    private static String zrcUid;

    private static String ZRC_URL = "http://rc.example:7800/exchangeCode/useExchangeCode";

    public static void init(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String did = tm.getDeviceId();
            String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The two ids are joined as plain strings before the digest; if either lookup throws,
            // the catch skips hasInit and the SDK stays uninitialised.
            String uid = did + aid;
            zrcUid = MD5.getMessageDigest(uid);
            hasInit = true;
        } catch (Exception e) {
            Logger.e("init error", e);
        }
    }

    /**
     * UnityPlayer is looked up by name at runtime, so a missing class only logs an error; results
     * arrive as the string argument of UnitySendMessage on the named object, and a null failure
     * message is sent as the text "null".
     */
    public static void query(final String code, final String objectName, final String onSuccessMethodName, final String onFailedMethodName) {
        query(code, new ZrcCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Class clz = Class.forName("com.unity3d.player.UnityPlayer");
                    Method m = clz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
                    m.invoke(null, objectName, onSuccessMethodName, result);
                } catch (Exception e) {
                    Logger.e("unity query callback onSuccess error", e);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                try {
                    Class clz = Class.forName("com.unity3d.player.UnityPlayer");
                    Method m = clz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
                    m.invoke(null, objectName, onFailedMethodName, "" + msg);
                } catch (Exception e) {
                    Logger.e("unity query callback onFailed error", e);
                }
            }
        });
    }

    /**
     * The not-initialised failure is reported synchronously on the caller's thread; every other
     * callback runs on the worker thread started here.
     */
    public static void query(final String code, final ZrcCallback callback) {
        if (!hasInit) {
            Logger.e("query code failed, ZRC SDK not init yet!");
            callback.onFailed(ERROR_NOT_INIT, "ZRC SDK not init");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resp;
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Connection", "Keep-Alive");
                    headers.put("Accept-Encoding", "gzip");
                    // the code is quoted and escaped so it cannot break out of the JSON string
                    String params = "{\"info\":\"" + zrcUid + "\"," + "\"code\":" + JSONObject.quote(code) + "}";
                    // The body takes the form {"info":"<zrcUid>","code":"ABC"}; a reply that
                    // IOUtils.isEmpty rejects counts as a transport failure, not an invalid code.
                    resp = NetUtils.post(ZRC_URL, headers, params);
                    Logger.d("zrc resp: " + resp);
                    if (IOUtils.isEmpty(resp)) {
                        callback.onFailed(ERROR_HTTP_ERROR, "http error, please try later");
                        return;
                    }
                } catch (Exception e) {
                    Logger.e("normal query error", e);
                    callback.onFailed(ERROR_UNKNOWN, "unknown error 0, " + e.getMessage());
                    return;
                }
                JSONObject o = null;
                JSONArray a;
                try {
                    o = new JSONObject(resp);
                    // optJSONArray yields null when result is missing or not an array, so
                    // a.length() throws; the catch treats a present but non-array result as an
                    // invalid code and a missing key or unparsable body as ERROR_UNKNOWN.
                    a = o.optJSONArray("result");
                    if (a.length() == 0) {
                        callback.onFailed(ERROR_CODE_INVALID, "code invalid");
                        return;
                    }
                } catch (Exception e) {
                    if (o != null) {
                        if (o.has("result")) {
                            callback.onFailed(ERROR_CODE_INVALID, "code invalid");
                            return;
                        }
                    }
                    Logger.e("parse result failed", e);
                    callback.onFailed(ERROR_UNKNOWN, "parse result failed" + e.getMessage());
                    return;
                }
                try {
                    // The array is re-serialised, e.g. [{"item":1}]; if the handler itself throws,
                    // onFailed is also invoked, so one query can reach both callbacks.
                    callback.onSuccess(a.toString());
                } catch (Exception e) {
                    Logger.e("error in onSuccess after query", e);
                    callback.onFailed(ERROR_UNKNOWN, "error in onSuccess after query, " + e.getMessage());
                }
            }
        }).start();
    }

}
