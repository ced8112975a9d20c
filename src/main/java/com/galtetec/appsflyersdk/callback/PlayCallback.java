/*
 * One method reports a validated purchase, the other a failed validation with its reason text.
 */
package com.galtetec.appsflyersdk.callback;

/**
 * Receives the result of AppsflyerInit.playValidation.
 */
public interface PlayCallback {

    void onValidateInApp();

    void onValidateInAppFailure(String errMsg);
}
