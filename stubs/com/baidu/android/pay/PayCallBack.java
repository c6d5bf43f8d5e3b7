/*
 * Stand-in for the wallet SDK's pay result callback.
 */
package com.baidu.android.pay;

public interface PayCallBack {

    void onPayResult(int stateCode, String payDesc);
}
