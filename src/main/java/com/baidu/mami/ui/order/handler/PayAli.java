/*
 * Creates a Handler on the caller's thread, runs PayTask on a new thread and posts the boolean
 * outcome back through that Handler to the listener.
 */
package com.baidu.mami.ui.order.handler;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.baidu.mami.ui.order.activity.PayOrderActivity.PayResultListener;
import com.baidu.mami.utils.LogHelper;

/**
 * 支付宝支付：支付要阻塞，放在子线程里，结果回到主线程。resultStatus为9000才是支付成功
 */
public class PayAli {

	public static void pay(final Activity activity, final String params, final PayResultListener listener) {
		// Handler() binds to the calling thread's Looper, so pay has to be called from a thread
		// that has a Looper, normally the main one.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(params);
				LogHelper.i(PayAli.class, "pay result " + result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Matched as a prefix of the raw result string, so any other status
						// reports false.
						listener.onComplete(result.startsWith("resultStatus={9000}"));
					}
				});
			}
		}.start();
	}
}
