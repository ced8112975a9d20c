// Stand-in for the AppsFlyer attribution SDK: answers a purchase validation.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {

    void onValidateInApp();

    void onValidateInAppFailure(String errorMessage);
}
