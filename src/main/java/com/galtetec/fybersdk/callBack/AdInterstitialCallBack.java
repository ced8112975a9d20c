/*
 * A shown interstitial reports onShow then onClose; a failed show reports only the placement id.
 */
package com.galtetec.fybersdk.callBack;

/**
 * FyberAdUtils passes the interstitial's show, close and show failure to the game through this.
 */
public interface AdInterstitialCallBack {

    void onShow();

    void onClose();

    void onShowAdError(String placementId);
}
