/*
 * Stand-in for the sign-in SDK's result: a code (0 is success) and a message.
 */
package com.baidu.sapi2.result;

public class SapiResult {

    private final int resultCode;
    private final String resultMsg;

    public SapiResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        return resultMsg + "(" + resultCode + ")";
    }
}
