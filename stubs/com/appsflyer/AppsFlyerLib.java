// Stand-in for the AppsFlyer attribution SDK: each event is logged with its values under tag
// "AppsFlyer". Purchase validation answers failure unless a test calls setValidatePurchases(true).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    private boolean validatePurchases;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
    }

    public void startTracking(Context context) {
        Log.i(TAG, "startTracking");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    /**
     * The key, signature and purchase data are ignored here, whereas the real SDK verifies the
     * purchase before answering.
     */
    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                              String price, String currency, Map<String, String> additionalParameters) {
        Log.i(TAG, "validateAndTrackInAppPurchase " + price + " " + currency);
        if (validatorListener == null) {
            return;
        }
        if (validatePurchases) {
            validatorListener.onValidateInApp();
        } else {
            validatorListener.onValidateInAppFailure("purchase not validated");
        }
    }

    /**
     * For tests only: nothing in the app calls this.
     */
    public void setValidatePurchases(boolean validatePurchases) {
        this.validatePurchases = validatePurchases;
    }
}
