/*
 * Simulates a Xsolla payment: pay keeps the caller's callback, uses fastjson to put the requested
 * itemId and a success message into a JSON string, and delivers it at once through
 * performPayResult with code 0. init only logs and sets a flag.
 */
package com.drabeto.sdkplugins.pay;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class XsollaPayManager {

    public static class InstanceHolder {
        private static XsollaPayManager INSTANCE = new XsollaPayManager();
    }
    private boolean isInitialized = false;
    private XsollaPayManager() { }
    public static XsollaPayManager get() {
        return InstanceHolder.INSTANCE;
    }
    public void init(Context context, String login) {
        Log.i("xsolla_init","初始化Xsolla : " + login);
        isInitialized = true;
    }
    public boolean isInitialized() {
        return isInitialized;
    }

    private UnityPayCallBack listener;

    /**
     * Each call replaces the stored callback, so only the latest caller is answered.
     */
    public void pay(Map<String ,Object> param,UnityPayCallBack payCallBack){
        this.listener =payCallBack;
        Map<String ,Object> outParam = new HashMap<String ,Object>();
        outParam.put("itemId",param.get("itemId"));
        outParam.put("msg","支付成功.");

        String outParamJsonStr = JSON.toJSONString(outParam);
        Log.d("xsolla_pay","Result Param : " + outParamJsonStr);

        // 模拟回调
        performPayResult(0,outParamJsonStr);
    }

    /**
     * Delivers at most once per stored callback: the listener is cleared after use, so a second
     * call returns false without notifying anyone.
     */
    public boolean performPayResult(int code, String msg) {
        Log.d("xsolla_pay","manager performShareResult");
        if (listener != null) {
            listener.onPayResult(code, msg);
            listener = null;
            return true;
        }
        return false;
    }

}
