/*
 * Shows download progress in one notification with a custom progress layout. update builds the
 * notification on first use and then refreshes its text and bar at most once per second; complete
 * removes it by its fixed id.
 */
package com.baidu.mami.ui.mycenter.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.mami.R;
import com.baidu.mami.utils.LogHelper;

public class UpdateNotify extends Activity {
	private static final int id = 2332;
	/**
	 * Starts at 0, so the first update is always shown.
	 */
	private static long lasttime = 0;
	private static Notification notif;
	private static NotificationManager manager;

	public synchronized static void update(Context context, int progress) {
		if (manager == null) {
			init(context);
		}
		// Calls that come less than 1000 ms after the last shown one are dropped, so a final value
		// such as 100 may never appear.
		if (System.currentTimeMillis() - lasttime >= 1000) {
			lasttime = System.currentTimeMillis();

			notif.contentView.setTextViewText(R.id.content_view_text1, progress + "%");
			notif.contentView.setProgressBar(R.id.content_view_progress, 100, progress, false);
			manager.notify(id, notif);

			LogHelper.i(UpdateNotify.class, "notify");
		}
	}

	/**
	 * Does nothing if update has never run, because the manager is still null.
	 */
	public static void complete() {
		if (manager != null) {
			manager.cancel(id);
		}
	}

	private static void init(Context context) {
		LogHelper.i(UpdateNotify.class, "init");
		// 1.need a PendingIntent
		Intent intent = new Intent();
		// The content intent wraps an Intent that names no target.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

		// 2.need notification manager
		manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

		// 3.need a RemoteViews for the progress layout
		RemoteViews view = new RemoteViews(context.getPackageName(),
				R.layout.update_notify_layout);

		// 4.need a notification builder
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
		// 5.set content view
				.setContent(view);
		notif = builder.getNotification();

		// 6.older platforms ignore the builder's content view
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			notif.contentView = view;
		}
		notif.icon = R.drawable.mami_ic_launcher;
		notif.tickerText = "正在更新";
		notif.contentIntent = pIntent;
	}
}
