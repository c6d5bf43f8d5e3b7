/*
 * Starts a wallet SDK payment with the cashier's params and the stored login token, then turns the
 * SDK's state code into a boolean for the listener.
 */
package com.baidu.mami.ui.order.handler;

import android.app.Activity;

import com.baidu.android.pay.PayCallBack;
import com.baidu.mami.ui.order.activity.PayOrderActivity.PayResultListener;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.wallet.paysdk.api.BaiduPay;

import java.util.HashMap;
import java.util.Map;

/**
 * 百付宝支付：把收银台给的参数交给钱包支付
 */
public class PayBaifubao {

	public static void pay(Activity activity, String params, final PayResultListener listener) {
		Map<String, String> extra = new HashMap<String, String>();
		// The token is the bduss that LoginUtil.setAccountAll stored in SPHelper.
		extra.put("tokenValue", SystemHelper.getBduss());
		BaiduPay.getInstance().doPay(activity, params, new PayCallBack() {
			@Override
			public void onPayResult(int stateCode, String payDesc) {
				LogHelper.i(PayBaifubao.class, "onPayResult " + stateCode + " " + payDesc);
				// Any state code other than PAY_STATUS_SUCCESS reports false.
				listener.onComplete(stateCode == BaiduPay.PAY_STATUS_SUCCESS);
			}
		}, extra);
	}
}
