/*
 * Static helpers for app and device info, stored identity, network state, calls, toasts, the
 * keyboard, window alpha and unit conversion. Helpers that take no Context use the Application
 * from MyApplication, so they work only after that instance exists. The device id and the login
 * values come from SPHelper, and LoginUtil writes the login values.
 */
package com.baidu.mami.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mami.BuildConfig;
import com.baidu.mami.base.MyApplication;

import java.util.UUID;

/**
 * 系统相关的帮助方法，Context 取自 MyApplication
 */
public class SystemHelper {

    private static Context getContext() {
        return MyApplication.getInstance();
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if the package lookup throws.
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 渠道号，即打包时的 flavor
     */
    public static String getChannelID() {
        return BuildConfig.FLAVOR;
    }

    /**
     * 设备标识：第一次取时生成，之后一直用同一个(存在 SPHelper 里)
     */
    public static synchronized String getDeviceId() {
        // Synchronized, so two first-time callers cannot each create and store a different id.
        String id = SPHelper.getInstance().getString("deviceid");
        if (id.length() == 0) {
            // A random UUID without its four hyphens leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            SPHelper.getInstance().commitString("deviceid", id);
        }
        return id;
    }

    /**
     * 登录用户的 passport id，由 LoginUtil.setAccountAll 存入
     */
    public static String getPassPortId() {
        return SPHelper.getInstance().getString("passport_id");
    }

    public static String getBduss() {
        return SPHelper.getInstance().getString("bduss");
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, and also on mobile data.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 直接拨打电话
     */
    public static void makeCall(Context context, String phone) {
        // ACTION_CALL dials without a confirm screen and needs the CALL_PHONE permission; the
        // new-task flag lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toast(String content) {
        // Uses the Application context, so a toast can be shown without an Activity; it has to be
        // called on the main thread.
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static void toastNetException() {
        toast("网络不给力，请稍后重试");
    }

    public static void hideSoftKeybord(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 弹出其它界面时把当前窗口调暗，返回时恢复
     */
    public static void darkBackground(Activity activity, boolean dark) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha 0.8 makes the whole window slightly see-through; passing false restores it to 1.
        lp.alpha = dark ? 0.8f : 1f;
        activity.getWindow().setAttributes(lp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5,
        // which casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
