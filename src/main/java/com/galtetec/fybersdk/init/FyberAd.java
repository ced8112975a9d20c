/*
 * Thin facade over FyberAdUtils: the query methods report whether any placement id in FyberInit's
 * lists has an ad available right now, and the show methods hand the callback to FyberAdUtils,
 * which picks the placement.
 */
package com.galtetec.fybersdk.init;

import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;

import java.util.List;

public class FyberAd {

    private static FyberAd fyberAd;
    public static FyberAd getInstance(){
        if (fyberAd == null){
            fyberAd = new FyberAd();
        }
        return fyberAd;
    }
    /*
    判断是否缓存成功了插屏
     */
    public boolean queryInterstitial(){
        // Stops at the first available id; an empty list gives false. The list must already exist,
        // which FyberInit.init or interstitialId ensures.
        boolean isCached = false;
        List<String> interstitialAdList = FyberInit.getInstance().getInterstitialAdList();
        for (String interstitialAdId : interstitialAdList){
            isCached = FyberAdUtils.getInstance().queryInterstitial(interstitialAdId);
            if(isCached){
                break;
            }
        }
        return isCached;
    }

    /*
    判断是否缓存成功了激励
     */
    public boolean queryRewarded(){
        // Same scan over the rewarded ids; e.g. with ids [a, b] and only b available, both are
        // checked and true is returned.
        boolean isCached = false;
        List<String> rewardedAdList = FyberInit.getInstance().getRewardedAdList();
        for (String rewardedAdId : rewardedAdList){
            isCached = FyberAdUtils.getInstance().queryRewarded(rewardedAdId);
            if (isCached){
                break;
            }
        }
        return isCached;
    }

    public void showRewarded(AdRewardedCallBack adRewardedCallBack){

        FyberAdUtils.getInstance().showRewarded(adRewardedCallBack);
    }


    public void showInterstitial(AdInterstitialCallBack adInterstitialCallBack){

        FyberAdUtils.getInstance().showInterstitial(adInterstitialCallBack);
    }



}
