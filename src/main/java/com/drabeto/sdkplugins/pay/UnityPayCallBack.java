package com.drabeto.sdkplugins.pay;

/**
 * XsollaPayManager calls this once per pay, with code 0 and a JSON string as msg.
 */
public interface UnityPayCallBack {
    /**
     * 支付结果回调
     *
     * @param code
     *
     * @param msg
     *
     */
    void onPayResult(int code, String msg);
}
