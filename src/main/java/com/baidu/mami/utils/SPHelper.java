/*
 * Wraps one private SharedPreferences file behind a lazy singleton. Every read or write asks the
 * Application for the file again, and reads default to an empty string, false or 0.
 */
package com.baidu.mami.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mami.base.MyApplication;

/**
 * SharedPreferences 帮助类，所有值存在同一个文件里
 */
public class SPHelper {

    private static final String SP_NAME = "mami_sp";

    private static SPHelper instance;

    private SPHelper() {
    }

    /**
     * 需在 MyApplication.onCreate 之后调用
     */
    public static synchronized SPHelper getInstance() {
        // Synchronized on the class, so two threads making the first call at the same time still
        // share one instance.
        if (instance == null) {
            instance = new SPHelper();
        }
        return instance;
    }

    /**
     * 每次从当前的 Application 取(系统会缓存同名的 SharedPreferences)
     */
    private SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时返回 ""
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void commitString(String key, String value) {
        // commit writes to disk synchronously before returning, so the value survives a process
        // kill right afterwards.
        sp().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void commitBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public void commitLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }
}
