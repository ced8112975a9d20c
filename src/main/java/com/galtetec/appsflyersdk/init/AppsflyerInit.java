/*
 * Wraps AppsFlyer for the game: init wires purchase-validation callbacks, starts the SDK with a
 * dev key, starts the install referrer lookup and reports the installing store's package name.
 * event and purchase send in-app events through the same SDK. playValidation stores a PlayCallback
 * in a shared field that the validator listener registered in init reads when results arrive, so
 * init must run before validation results can reach any callback.
 */
package com.galtetec.appsflyersdk.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.galtetec.appsflyersdk.callback.PlayCallback;
import com.galtetec.appsflyersdk.referre.GoogleReferrerHelper;
import com.galtetec.appsflyersdk.utils.YDGooglePlayUtils;
import com.galtetec.interactivesdk.config.GameConfig;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerInit {

    private static AppsflyerInit appsflyerInit;

    public static AppsflyerInit getInstance(){
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }
    /**
     * Read by the validator listener from init; playValidation overwrites it, so results go to the
     * most recent callback and are dropped while it is null.
     */
    public PlayCallback playCallback;

    public void init(Application application,String afdevkey) {


        // Define onConversionDataListener
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {

            }
            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        // 注册google服务验证监听器
         AppsFlyerLib.getInstance().registerValidatorListener(application, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                if (playCallback != null){
                    playCallback.onValidateInApp();
                }
            }

            @Override
            public void onValidateInAppFailure(String errMsg) {
                if (playCallback != null){
                    playCallback.onValidateInAppFailure(errMsg);
                }
            }
        });

        // Initialize  SDK
        AppsFlyerLib.getInstance().init(afdevkey, conversionListener, application.getApplicationContext());
        // SDK Start
        AppsFlyerLib.getInstance().startTracking(application.getApplicationContext());



        //打开 referrer 监听
        GoogleReferrerHelper.getInstance().start(application);

        // Sends the installer's package name under the key pkname as the install_pkname event,
        // posted with GameConfig's activity rather than the application; any exception from the
        // lookup or the event is caught and ignored, so init still returns normally.
        try{
            String installerPackageName = YDGooglePlayUtils.getInstallerPackageName(application);
            Log.e("galtetec_admob",installerPackageName);
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("pkname", installerPackageName);
            AppsflyerInit.getInstance().event(GameConfig.getActivity(),eventValues,"install_pkname");
        }catch (Exception e){

        }


    }

    public void s(){
    }

    /**
     * Pass-through to trackEvent; an empty map sends the event name with no parameters, as
     * FyberAdUtils.adError does.
     */
    public void event(Context context,Map<String, Object> eventValues,String eventName){
        AppsFlyerLib.getInstance().trackEvent(context,eventName, eventValues);
    }


    /**
     * Stores the callback before asking AppsFlyer to validate, so the validator listener can find
     * it when the result comes back.
     */
    public void playValidation(Context context,String devkey, String purchaseData, String signature, String purchasePrice, String currency, Map<String, String> additionalParameters, PlayCallback callback){
        this.playCallback = callback;
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(context,devkey, purchaseData, signature, purchasePrice, currency, additionalParameters);

    }

    /**
     * Sends AppsFlyer's standard purchase event; e.g. purchase(ctx, 0.99f, "gem", "gem_100",
     * "USD") puts 0.99 under the revenue key next to content type, content id and currency.
     */
    public void purchase(Context context,float price,String type,String id,String currency){
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put(AFInAppEventParameterName.REVENUE, price);
        eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, type);
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, id);
        eventValues.put(AFInAppEventParameterName.CURRENCY, currency);
        AppsFlyerLib.getInstance().trackEvent(context,AFInAppEventType.PURCHASE, eventValues);
    }


}
