/*
 * Stands in for an ad SDK behind a rewarded-video style API: one shared instance keeps an
 * initialised flag and a single UnityAdCallBack, and loadVideo and showAd report to that callback
 * synchronously without contacting any ad network. init only logs and sets the flag, and isReady
 * returns true whatever the state, so callers see every step succeed.
 */
package com.drabeto.sdkplugins.ad;

import android.content.Context;

import com.drabeto.sdkplugins.utils.JCLogUtils;

// 广告接口预留文件、后期需要根据实际SDK接口做相应修改...
public class ADManager {

    /**
     * Holder idiom: the JVM creates INSTANCE when get() first touches this class, so construction
     * is lazy and happens once.
     */
    public static class InstanceHolder {
        private static ADManager INSTANCE = new ADManager();
    }

    private boolean isInitialized = false;

    private ADManager() { }

    public static ADManager get() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, String appid) {
        JCLogUtils.dTag("Ad Manager", "广告初始化...");
        isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     *  广告事件监听器
     */
    private UnityAdCallBack listener;

    public void setListener(UnityAdCallBack listener) {
        this.listener = listener;
    }

    /**
     * Compares references, so the stored listener is cleared only when that same object is passed;
     * any other object leaves it in place.
     */
    public void removeListener(UnityAdCallBack listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * 广告就绪接口
     */
    public boolean isReady() {
        JCLogUtils.dTag("Ad Manager", "广告就绪接口...");
        return true;// 根据具体的广告是否以缓存成功进行判断进行返回值修改...
    }

    /**
     * 清理广告接口
     */
    public void clearAd() {
        JCLogUtils.dTag("Ad Manager", "清理广告接口...");
    }

    /**
     * 加载广告接口
     */
    public void loadVideo() {
        // 模拟视频广告加载成功...
        if (listener != null) {
            // Success is reported before the log line; with no listener set, loadVideo only logs.
            listener.onRewardedVideoAdLoaded(0, "load success...");
        }
        JCLogUtils.dTag("Ad Manager", "加载广告接口...");
    }

    /**
     * 播放广告接口
     */
    public void showAd() {
        // Without a listener nothing is played or rewarded; the call only logs and returns.
        if (listener == null) {
            JCLogUtils.dTag("Ad Manager", "广告未注册监听...");
            return;
        }

        // After this log the listener receives start, end, closed with completion true and then
        // the reward, in that order, all before showAd returns.
        JCLogUtils.dTag("Ad Manager", "播放广告接口...");

        /**
         * 这段接口在初始化回调意义不大、待具体SDK做相应修改
         */
        listener.onRewardedVideoAdPlayStart(0, "ad start play...");   // 播放开始
        listener.onRewardedVideoAdPlayEnd(0, "ad play end...");       // 播放结束
        listener.onRewardedVideoAdPlayClosed(0, true, "ad play closed..."); // 播放关闭
        listener.onReward(0);// 发放奖励接口
    }

}
