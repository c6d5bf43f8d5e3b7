/*
 * Stand-in for the social-share SDK's error.
 */
package com.baidu.cloudsdk;

public class BaiduException extends Exception {

    public BaiduException(String message, Throwable cause) {
        super(message, cause);
    }
}
