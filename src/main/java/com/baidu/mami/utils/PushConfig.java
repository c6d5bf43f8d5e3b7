/*
 * Registers a tap handler with the push service. The handler reads url from the notification's
 * custom JSON and hands it to a new MainActivity, and taps without a usable url are only logged.
 */
package com.baidu.mami.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mami.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送：启动推送服务，点开的推送消息带着url打开MainActivity
 */
public class PushConfig {

    public static void start(Activity activity) {
        PushManager.startWork(activity, new PushManager.PushListener() {
            @Override
            public void onNotificationClicked(Context context, String title, String description,
                    String customContent) {
                LogHelper.i(PushConfig.class, "push: " + title + " " + customContent);
                try {
                    // getString throws JSONException when the content is not a JSON object or has
                    // no url key; such taps only log and open nothing.
                    String url = new JSONObject(customContent).getString("url");
                    Intent intent = new Intent(context, MainActivity.class);
                    // Needed because the callback's context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This flag lets MainActivity tell push launches apart from normal starts.
                    intent.putExtra("isFromPush", true);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    LogHelper.e(PushConfig.class, "push without url: " + customContent);
                }
            }
        });
    }
}
