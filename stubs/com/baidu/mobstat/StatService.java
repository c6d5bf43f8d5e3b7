/*
 * Stand-in for the stats SDK. Nothing is sent anywhere: each call is recorded, in order, as one
 * line (see getRecords) and logged.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    private static final List<String> records = new ArrayList<String>();

    private static synchronized void record(String line) {
        records.add(line);
        Log.i("StatService", line);
    }

    /**
     * A copy of the lines recorded so far, e.g. "onEvent clickMyOrder  1" (id, label, count) or
     * "onResume MainActivity".
     */
    public static synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    public static void setAppChannel(Context context, String channel, boolean withPreference) {
        record("setAppChannel " + channel + " " + withPreference);
    }

    public static void setAppKey(String appKey) {
        record("setAppKey " + appKey);
    }

    public static void setSessionTimeOut(int seconds) {
        record("setSessionTimeOut " + seconds);
    }

    public static void setLogSenderDelayed(int seconds) {
        record("setLogSenderDelayed " + seconds);
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
            boolean onlyWifi) {
        record("setSendLogStrategy " + strategy + " " + interval + " " + onlyWifi);
    }

    public static void setDebugOn(boolean debugOn) {
        record("setDebugOn " + debugOn);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        record("onEvent " + eventId + " " + label + " " + count);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }
}
