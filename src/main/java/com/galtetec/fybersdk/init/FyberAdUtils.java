/*
 * Bridges FairBid interstitial and rewarded ads to the game: init registers one listener per
 * format, and those listeners forward events to whichever callback the latest showInterstitial or
 * showRewarded call stored. The show methods try FyberInit's placement ids in list order and
 * display the first available one on GameConfig's activity, or send a show-error event to
 * AppsFlyer when none is ready. Each shown impression is also reported to AppsFlyer with its
 * revenue data. Loading is driven from FyberInit, which calls loadInterstitial and loadRewarded
 * for placements that are not available.
 */
package com.galtetec.fybersdk.init;

import android.util.Log;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.config.GameConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyberAdUtils {
    private static FyberAdUtils fyberAdUtils;
    /**
     * Lazily creates the one shared instance used by FyberAd and FyberInit.
     */
    public static FyberAdUtils getInstance(){
        if (fyberAdUtils == null){
            fyberAdUtils =  new FyberAdUtils();
        }
        return fyberAdUtils;
    }

    private final String TAG = "fyber";
    /**
     * Event names sent to AppsFlyer: the pingbacks carry impression data on show, and the
     * show-error events carry no parameters.
     */
    private static final String interstitial_eventname = "fyber_intl_pingback";

    private static final String rewarded_eventname = "fyber_rwd_pingback";

    private static final String rewarded_show_error = "fyber_rwd_show_error";
    private static final String interstitial_show_error = "fyber_intl_show_error";



    /*
    初始化插屏与激励回调
     */
    public void init(){
        // 插屏回调
        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onShow(String placementId, ImpressionData impressionData) {

                // The impression is reported to AppsFlyer before the game's callback runs.
                appsflyerAdValue(impressionData,interstitial_eventname);
                adInterstitialCallBack.onShow();
            }
            @Override
            public void onClick(String placementId) {
                Log.e(TAG,"onClick");
            }
            @Override
            public void onAvailable(String placementId) {

            }

            @Override
            public void onUnavailable(String placementId) {

            }
            @Override
            public void onHide(String placementId) {
                // Hiding the ad reaches the game as onClose.
                adInterstitialCallBack.onClose();
            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                adInterstitialCallBack.onShowAdError(placementId);
            }

            @Override
            public void onRequestStart(String placementId) {

            }
        });



        // Same forwarding for rewarded ads, plus onCompletion, which decides the reward.
        Rewarded.setRewardedListener(new RewardedListener() {
            @Override
            public void onShow(String placementId, ImpressionData impressionData) {

                appsflyerAdValue(impressionData,rewarded_eventname);
                adRewardedCallBack.onShow();
            }

            @Override
            public void onClick(String placementId) {

            }

            @Override
            public void onAvailable(String placementId) {

            }

            @Override
            public void onUnavailable(String placementId) {

            }

            @Override
            public void onHide(String placementId) {
                adRewardedCallBack.onClose();

            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                adRewardedCallBack.onShowError(placementId);
            }

            @Override
            public void onCompletion(String placementId, boolean isComplete) {

                // The reward is granted only when the ad was watched to the end.
                if (isComplete) {
                    adRewardedCallBack.onReward();
                }


            }
            @Override
            public void onRequestStart(String placementId) {

            }
        });


    }



    /*
      ****   插屏实列区域 ******
     */


    private AdInterstitialCallBack adInterstitialCallBack;

    /**
     * Only requests an ad; onAvailable is empty here, so readiness is checked later through
     * queryInterstitial.
     */
    public void loadInterstitial(String interstitialAd){
        Log.e(TAG,"缓存插页:"+interstitialAd);
        Interstitial.request(interstitialAd);
    }

    /**
     * Stores the callback first so listener events for this show reach it; e.g. with ids [i1, i2]
     * and only i2 available, i2 is shown and no error event is sent, while with neither available
     * the callback gets nothing and only fyber_intl_show_error is sent.
     */
    public void showInterstitial(AdInterstitialCallBack adInterstitialCallBack){
        this.adInterstitialCallBack = adInterstitialCallBack;
        List<String> interstitialAdList = FyberInit.getInstance().getInterstitialAdList();
        boolean isCached = false;
        for (String interstitialAdId : interstitialAdList){
            boolean cached = queryInterstitial(interstitialAdId);
            if (cached){
                isCached = true;
                // 显示插屏
                Interstitial.show(interstitialAdId,GameConfig.getActivity());
                break;
            }
        }
        adError(isCached,interstitial_show_error);


    }

    /**
     * Asks FairBid whether an ad for this placement is loaded and ready to show.
     */
    public boolean queryInterstitial(String interstitialAdId){
        return Interstitial.isAvailable(interstitialAdId);
    }

    /*
    ****************************   插屏实列结束区域 ******
     */

    /*
    *****  激励实列区域  ******
     */

    private AdRewardedCallBack adRewardedCallBack;


    /*
    缓存激励
     */
    public void loadRewarded(String rewardedAd){
        Log.e(TAG,"缓存激励:"+rewardedAd);
        Rewarded.request(rewardedAd);
    }

    /*
   播放激励
    */
    public void showRewarded(AdRewardedCallBack adRewardedCallBack){
        // Same flow as showInterstitial for rewarded placements, sending fyber_rwd_show_error when
        // none is available.
        this.adRewardedCallBack = adRewardedCallBack;
        List<String> rewardedAdList = FyberInit.getInstance().getRewardedAdList();
        boolean isCached = false;
        for (String rewardedAdId : rewardedAdList){
            boolean cached = queryRewarded(rewardedAdId);
            if (cached){
                isCached = true;
                Rewarded.show(rewardedAdId,GameConfig.getActivity());
                break;
            }
        }
        adError(isCached,rewarded_show_error);
    }


    /*
  判断是否缓存成功了激励
   */
    public boolean queryRewarded(String rewardedAdId){
        return Rewarded.isAvailable(rewardedAdId);
    }

    /**
     * When isCached is false, sends an event with no parameters under event_name. Otherwise does
     * nothing.
     */
    public void adError(boolean isCached,String event_name){
        if(!isCached){
            Map<String, Object> eventValues = new HashMap<>();
            AppsflyerInit.getInstance().event(GameConfig.getActivity(),eventValues,event_name);
        }
    }



    /*
    * *****  激励实列结束区域  ******
     */



    /*
    渠道数据回传
     */
    private static void appsflyerAdValue(ImpressionData impressionData, String eventname){
        // Builds the AppsFlyer payload from FairBid's impression data, one key per field, tagged
        // with ad_type Fyber.
        Map<String, Object> data = new HashMap<>();
        data.put("advertiserDomain", impressionData.getAdvertiserDomain());
        data.put("campaignId", impressionData.getCampaignId());
        data.put("countryCode", impressionData.getCountryCode());
        data.put("creativeId", impressionData.getCreativeId());
        data.put("currency", impressionData.getCurrency());
        data.put("demandSource", impressionData.getDemandSource());
        data.put("impressionDepth", impressionData.getImpressionDepth());
        data.put("impressionId", impressionData.getImpressionId());
        // Net payout is scaled to micros, e.g. a payout of 0.0025 is sent as 2500.
        data.put("valueMicros", impressionData.getNetPayout()*1000000);
        data.put("networkInstanceId", impressionData.getNetworkInstanceId());
        data.put("placementType", impressionData.getPlacementType());
        data.put("precisionType", impressionData.getPriceAccuracy());
        // The rendering SDK name is turned into a display name by networkAdapterName.
        data.put("Network", networkAdapterName(impressionData.getRenderingSdk()));
        data.put("renderingSDKVersion", impressionData.getRenderingSdkVersion());
        data.put("variantId", impressionData.getVariantId());
        data.put("ad_type", "Fyber");



        AppsflyerInit.getInstance().event(GameConfig.getActivity(),data,eventname);
    }


    private static String networkAdapterName(String sdkname){
        // Case-insensitive substring checks in this order, first match wins: e.g. "UnityAds"
        // becomes "Unity", while a name matching none is returned lowercased, e.g. "Chartboost"
        // becomes "chartboost".
        String name = sdkname.toLowerCase();
        if(name.contains("unity")){
            return "Unity";
        }else if(name.contains("facebook")){
            return "Facebook";
        }else if (name.contains("applovin")){
            return "Applovin";
        }else if (name.contains("ironsource")){
            return "IronSource";
        }else if (name.contains("pangle")){
            return "Pangle";
        }else if (name.contains("vungle")){
            return "Vungle";
        }else if (name.contains("admob")){
            return "Admob";
        }else if (name.contains("tapjoy")){
            return "Tapjoy";
        }else if (name.contains("adcolony")){
            return "AdColony";
        }else if (name.contains("mintegral")){
            return "Mintegral";
        }else if (name.contains("inmobi")){
            return "Inmobi";
        }
        return name;

    }


}
