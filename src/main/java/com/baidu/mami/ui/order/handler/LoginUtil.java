/*
 * Stores the account through SPHelper with one synchronous commit per key, so the values are on
 * disk before the method returns.
 */
package com.baidu.mami.ui.order.handler;

import android.content.Context;

import com.baidu.mami.utils.SPHelper;

/**
 * 保存登录帐号，SystemHelper.getPassPortId / getBduss 从这里读回
 */
public class LoginUtil {

	public static void setAccountAll(Context context, String uid, String displayName, String bduss, int type) {
		SPHelper.getInstance().commitString("passport_id", uid);
		SPHelper.getInstance().commitString("displayname", displayName);
		SPHelper.getInstance().commitString("bduss", bduss);
	}
}
