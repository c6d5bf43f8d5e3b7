/*
 * Stand-in for the wallet SDK's pay entry. Billing is not rebuilt: every payment answers unpaid
 * (cancelled), on the main thread.
 */
package com.baidu.wallet.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {

    public static final int PAY_STATUS_SUCCESS = 0;
    public static final int PAY_STATUS_CANCEL = 2;

    private static final BaiduPay instance = new BaiduPay();

    public static BaiduPay getInstance() {
        return instance;
    }

    public void doPay(Context context, String orderInfo, final PayCallBack callBack, Map<String, String> extra) {
        Log.i("BaiduPay", "doPay " + orderInfo + " " + extra.keySet());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayResult(PAY_STATUS_CANCEL, "未支付");
            }
        });
    }
}
