/*
 * Stand-in for the sign-in SDK's result of taking a web sign-in over for native use.
 */
package com.baidu.sapi2.result;

public class Web2NativeLoginResult extends SapiResult {

    public Web2NativeLoginResult(int resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }
}
