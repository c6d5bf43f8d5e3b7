/*
 * Opens the UfoSDK feedback screen on top of the given activity.
 */
package com.baidu.mami.utils;

import android.app.Activity;

import com.baidu.ufosdk.UfoSDK;

/**
 * 意见反馈
 */
public class UfoConfig {

    public static void start(Activity activity) {
        UfoSDK.openFeedback(activity);
    }
}
