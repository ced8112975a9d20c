package com.drabeto.sdkplugins.ad;

/**
 * ADManager calls these on the thread that called loadVideo or showAd, always with code 0.
 */
public interface UnityAdCallBack {
    /**
     * 视频加载完毕
     *
     * @param code
     *
     * @param msg
     *
     */
    void onRewardedVideoAdLoaded(int code, String msg);

    /**
     * 视频开始播放
     *
     * @param code
     *
     * @param msg
     *
     */
    void onRewardedVideoAdPlayStart(int code, String msg);

    /**
     * 视频播放完毕
     *
     * @param code
     *
     * @param msg
     *
     */
    void onRewardedVideoAdPlayEnd(int code, String msg);

    /**
     * 视频播放被中断
     *
     * @param code
     *
     * @param msg
     *
     */
    void onRewardedVideoAdPlayClosed(int code, boolean isCompleted, String msg);

    /**
     * Called last in showAd, after onRewardedVideoAdPlayClosed.
     */
    void onReward(int code);
}
