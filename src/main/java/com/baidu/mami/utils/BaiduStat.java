/*
 * Wraps the Baidu mobile statistics StatService. init sets the channel, app key, session timeout
 * and sending strategy. The other methods forward custom events and activity resume and pause
 * calls. Configuration.debug chooses which key is used and turns on the library's debug output.
 */
package com.baidu.mami.utils;

import android.content.Context;

import com.baidu.mami.config.Configuration;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

public class BaiduStat {
    public static void init(Context context) {
        StatService.setAppChannel(context, SystemHelper.getChannelID(), true);
        StatService.setAppKey(Configuration.debug ? "abcd1234" : "YOUR_APP_KEY");
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(0);
        StatService.setSendLogStrategy(context, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        StatService.setDebugOn(Configuration.debug);
    }

    public static void onEvent(Context context, String key, String label) {
        StatService.onEvent(context, key, label, 1);
    }

    public static void onEvent(Context context, String key) {
        // Uses the three-argument StatService.onEvent with an empty label, while the labeled
        // overload passes an explicit count of 1.
        StatService.onEvent(context, key, "");
    }

    public static void onResume(Context context) {
        StatService.onResume(context);
    }

    public static void onPause(Context context) {
        StatService.onPause(context);
    }
}
