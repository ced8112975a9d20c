/*
 * Starts FairBid and keeps the interstitial and rewarded placement ids that FyberAd and
 * FyberAdUtils read. The expected order is init, then interstitialId and rewardedId to register
 * ids, then start, which begins a Handler loop that checks each id every 30 seconds and requests a
 * new ad for any that is not available.
 */
package com.galtetec.fybersdk.init;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fyber.FairBid;
import com.fyber.fairbid.user.UserInfo;
import com.galtetec.interactivesdk.config.GameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FyberInit {

    private static FyberInit fyberInit;
    public static FyberInit getInstance(){
        if (fyberInit == null){
            fyberInit = new FyberInit();
        }
        return fyberInit;
    }
    /**
     * Starts FairBid on GameConfig's activity, registers the ad listeners, then replaces both id
     * lists with empty ones, so ids added before this call are dropped.
     */
    public FyberInit init(String AppId){
        FairBid.start(AppId, GameConfig.getActivity());
        FyberAdUtils.getInstance().init();
        init();
        return this;
    }

    /**
     * Same as init(AppId), but sets the FairBid user id before the listeners are registered.
     */
    public FyberInit init(String AppId, String UserId){
        FairBid.start(AppId, GameConfig.getActivity());
        UserInfo.setUserId(UserId);
        FyberAdUtils.getInstance().init();
        init();
        return this;
    }

    private void init(){
        interstitialAdList = new ArrayList<>();
        rewardedAdList = new ArrayList<>();
    }



    /**
     * Starts FairBid with logging, but neither registers listeners nor creates the id lists; those
     * come only from interstitialId and rewardedId.
     */
    public FyberInit initTest(String AppId){
        FairBid.configureForAppId(AppId)
                .enableLogs() // Optional
                .start(GameConfig.getActivity());
        return this;
    }
    /**
     * Delay in milliseconds between cache checks, so 30000 is 30 seconds.
     */
    private int time = 30000;

    private List<String> interstitialAdList;
    private List<String> rewardedAdList;

    public List<String> getInterstitialAdList() {
        return interstitialAdList;
    }
    public List<String> getRewardedAdList() {
        return rewardedAdList;
    }

    /**
     * Creates the list on first use and appends ids in the order given; duplicates are kept, and
     * the show methods try ids in this order.
     */
    public FyberInit interstitialId(String... ids){
        if (interstitialAdList == null){
            interstitialAdList = new ArrayList<>();
        }
        Collections.addAll(interstitialAdList, ids);
        return this;
    }

    public FyberInit rewardedId(String... ids){
        if (rewardedAdList == null){
            rewardedAdList = new ArrayList<>();
        }
        Collections.addAll(rewardedAdList, ids);
        return this;
    }

    /**
     * Each call starts another repeating chain, since every handled message schedules the next
     * one.
     */
    public FyberInit start(){
        handler.sendEmptyMessage(17);
        return this;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs FyberInit;
     * handleMessage ignores msg.what, checks both lists, then schedules itself again.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("fyber","定时查询开始");
            checkInterstitialCache();

            checkRewardedCache();

            handler.sendEmptyMessageDelayed(17,time);

        }
    };
    /**
     *  检查插屏缓存，未缓存的重新加载
     */
    private void checkInterstitialCache() {
        // E.g. ids [x, y] with only x available: only y gets a new request. Both lists must be
        // non-null here, which init, interstitialId and rewardedId ensure.
        for(String interstitialAd :interstitialAdList){
            boolean cached = FyberAdUtils.getInstance().queryInterstitial(interstitialAd);
            Log.e("fyber",interstitialAd+"插页查询结果"+cached);
            if(!cached){
                FyberAdUtils.getInstance().loadInterstitial(interstitialAd);
            }
        }

    }

    /**
     *  检查激励缓存，未缓存的重新加载
     */
    private void checkRewardedCache() {
        for(String  rewardedAd :rewardedAdList){
            boolean cached = FyberAdUtils.getInstance().queryRewarded(rewardedAd);
            Log.e("fyber",rewardedAd+"激励查询结果"+cached);
            if(!cached){
                FyberAdUtils.getInstance().loadRewarded(rewardedAd);
            }
        }

    }
}
