/*
 * Stand-in for the wallet SDK's listener that hears how a sign-in it asked for ended.
 */
package com.baidu.wallet.api;

public interface ILoginBackListener {

    void onSuccess(int statusCode, String token);

    void onFail(int statusCode, String msg);
}
