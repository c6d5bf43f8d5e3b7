/*
 * Static forwarders to BaiduStat that always pass the Application instance as context, so any
 * caller, even one without an Activity, can record an event.
 */
package com.baidu.mami.utils;

import com.baidu.mami.base.MyApplication;

/**
 * 统计的简写入口：事件、页面的进入和离开都交给 BaiduStat
 */
public class Sa {

    /**
     * 记一次事件
     */
    public static void e(String key) {
        BaiduStat.onEvent(MyApplication.getInstance(), key);
    }

    /**
     * 记一次带标签的事件，如 ("clickToPay", "列表页")
     */
    public static void e(String key, String label) {
        BaiduStat.onEvent(MyApplication.getInstance(), key, label);
    }

    public static void onResume() {
        BaiduStat.onResume(MyApplication.getInstance());
    }

    public static void onPause() {
        BaiduStat.onPause(MyApplication.getInstance());
    }
}
