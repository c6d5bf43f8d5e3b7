/*
 * Stand-in for the Alipay SDK's pay task. Billing is not rebuilt: every payment answers unpaid
 * (resultStatus 6001, cancelled by the user). Like the SDK, pay blocks and is called off the main
 * thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        Log.i("PayTask", "pay " + orderInfo);
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
