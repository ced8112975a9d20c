/*
 * Reads Google Play's install referrer once per start: start opens a connection to the referrer
 * service, the setup callback branches on the response code, and getArgs reads the details and
 * sends them to AppsFlyer as an install_referrer event. The one shared instance holds the client
 * in mReferrerClient; end closes and clears it after each reported outcome, and start always
 * builds a fresh client, so clients are not reused across starts.
 */
package com.galtetec.appsflyersdk.referre;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.galtetec.appsflyersdk.init.AppsflyerInit;

import java.util.HashMap;
import java.util.Map;

public class GoogleReferrerHelper {
    private static final String TAG = "galtetec_google";

    private static GoogleReferrerHelper instance = null;
    /**
     * Non-null only between start and end; getArgs reads it, so it must still be set when the
     * setup callback runs.
     */
    private InstallReferrerClient mReferrerClient;

    public static GoogleReferrerHelper getInstance() {
        if (instance == null){
            instance = new GoogleReferrerHelper();
        }
        return instance;
    }

    public void start(Context context) {
        // A previous connection is closed first so at most one client is held.
        if (mReferrerClient != null) {
            end();
        }
        //build referrer client
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        //connect to the Referrer service
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK, FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE match a case; any other
                // code sends nothing and leaves the client connected until end or the next start.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        //Connection established
                        getArgs(context);

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Map<String, Object> data1 = new HashMap<>();
                        // Failures use the same event name as success and are told apart by an
                        // error key instead of referrer fields.
                        data1.put("error", " API not available on the current Play Store app.");
                        AppsflyerInit.getInstance().event(context,data1,"install_referrer");
                        Log.e(TAG,"API not available on the current Play Store app.");
                        end();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Map<String, Object> data2 = new HashMap<>();
                        data2.put("error", "  Connection couldn't be established.");
                        AppsflyerInit.getInstance().event(context,data2,"install_referrer");
                        Log.e(TAG," Connection couldn't be established..");
                        end();
                        break;
                }
            }
            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Only logs; no reconnect is attempted here.
                Log.d(TAG,"onInstallReferrerServiceDisconnected");
            }
        });
    }

    public void getArgs(Context context){
        try {
            //时间改为秒
            //referrerClickTime 和 appInstallTime 为当前渠道的点击时间与安装时间。
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            // Both timestamps are in seconds as the library returns them; below, each value and
            // the boolean are turned into strings by concatenation with "", so false is sent as
            // "false".
            String referrerUrl = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            //如果适用，获取即时应用户未安装事件
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

            Map<String, Object> data = new HashMap<>();
            data.put("referrerUrl", referrerUrl);
            data.put("appInstallTime", "" + appInstallTime);
            data.put("referrerClickTime", "" + referrerClickTime);
            data.put("instantExperienceLaunched", "" + instantExperienceLaunched);
            AppsflyerInit.getInstance().event(context, data,"install_referrer");


            Log.e(TAG,"referrerUrl::"+ referrerUrl+"::::::appInstallTime::"+appInstallTime+"::::::referrerClickTime::"+referrerClickTime+":::::instantExperienceLaunched::"+instantExperienceLaunched);


            // The connection is closed once the details are sent, so a later getArgs finds no
            // client and goes to the catch branch.
            end();


        } catch (Exception e) {
            // Any exception from reading the referrer, including a client already cleared by end,
            // ends up here: an error event is still sent and the connection closed.
            e.printStackTrace();

            Map<String, Object> data = new HashMap<>();
            data.put("error", "try catsh");
            AppsflyerInit.getInstance().event(context, data,"install_referrer");
            end();
            Log.e(TAG,"" + e.getMessage());
        }

    }

    /**
     * Can be called repeatedly: once the client is cleared, further calls do nothing.
     */
    public void end() {
        if (mReferrerClient != null) {
            mReferrerClient.endConnection();
            mReferrerClient = null;
        }
    }
}
