/*
 * A rewarded ad watched to its end reports show, reward and close in that order; one closed early
 * skips onReward.
 */
package com.galtetec.fybersdk.callBack;

/**
 * FyberAdUtils passes the rewarded ad's show, close, show failure and reward to the game through
 * this.
 */
public interface AdRewardedCallBack {

    void onShow();

    void onClose();

    void onShowError(String placementId);

    void onReward();
}
