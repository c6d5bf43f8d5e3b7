/*
 * Stand-in for the push SDK. There is no push server here: a message arrives as a broadcast with
 * ACTION_MESSAGE (sent by a test or by adb), stands for a clicked notification, and is handed to the
 * listener given to startWork.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PushManager {

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    /** The message's own content, a JSON object as a string. */
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    private static PushListener listener;
    private static Context registeredContext;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        }
    };

    public static synchronized void startWork(Context context, PushListener pushListener) {
        listener = pushListener;
        Context appContext = context.getApplicationContext();
        if (registeredContext != appContext) {
            appContext.registerReceiver(receiver, new IntentFilter(ACTION_MESSAGE));
            registeredContext = appContext;
        }
    }

    public interface PushListener {
        void onNotificationClicked(Context context, String title, String description, String customContent);
    }
}
