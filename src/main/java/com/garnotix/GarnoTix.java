/*
 * Shares a product through the Baidu social share panel. share builds the title, text, link and
 * image from the product fields and attaches the last known location. It then reports success with
 * a toast and failure with an alert dialog. showAlert posts its work to a Handler and reuses one
 * static dialog per activity, while getLocation asks the LocationManager for the last fix of its
 * best-matching provider.
 */
package com.garnotix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.share.baidu.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GarnoTix {
	private static final String TAG = GarnoTix.class.getSimpleName();

	/**
	 * Shared between calls to showAlert and cleared by the dialog's own dismiss listener.
	 */
	private static AlertDialog mAlertDialog;
	
	public static void share(final Activity context,String giftType,String pname,String description, String linkUrl, final String hb_img) {
		// Both the link URL and the hb_img image URI are required; otherwise no share panel is shown.
		if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(hb_img)) {
			return;
		}
		String prex = "";
		// Only gift types "4" and "3" add a prefix to the share text; other types, including null, get none.
		if ("4".equals(giftType)) {
			prex = "【海外直邮】";
		} else if ("3".equals(giftType)) {
			prex = "【海外代购】";
		}
		String des = description;
		// Descriptions over 40 characters are cut, so a 50-character text becomes its first 40
		// characters plus "...", 43 characters in all.
		if (des != null && des.length() > 40) {
			des = des.substring(0, 40) + "...";
		}
		String contentTitle = "有福同享，有难我当！" + pname + "超值好物快去抢购啊!";
		String content = prex + des + ",超值好物快去抢购啊,戳→" + linkUrl;
		ShareContent shareContent = new ShareContent(contentTitle, content, linkUrl, Uri.parse(hb_img));
		shareContent.setLightAppId("YOUR_LIGHT_APP_ID");
		shareContent.setLocation(getLocation(context));
		// The panel is anchored to the decor view of the activity's window. All three onComplete
		// variants show the same completion toast, onCancel only logs, and onError opens the alert
		// with the exception message.
		SocialShare.getInstance(context).show(context.getWindow().getDecorView(), shareContent, SocialShare.Theme.LIGHT,
				new IBaiduListener() {
					@Override
					public void onComplete(JSONObject response) {
						Log.d(TAG, "onComplete" + response.toString());
						Toast.makeText(context, R.string.share_complete, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onComplete(JSONArray response) {
						Log.d(TAG, "onComplete" + response.toString());
						Toast.makeText(context, R.string.share_complete, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel() {
						Log.d(TAG, "onCancel");
					}

					@Override
					public void onError(BaiduException e) {
						Log.d(TAG, "onError" + e.toString());
						showAlert(context, R.string.share_failed, e.getMessage());
					}

					@Override
					public void onComplete() {
						Log.d(TAG, "onComplete");
						Toast.makeText(context, R.string.share_complete, Toast.LENGTH_SHORT).show();
					}
				});
	}


	private static void showAlert(final Activity activity, final int rId, final String msg) {
		// Built on the calling thread's Looper, so showAlert must be called from a thread that has
		// one; the dialog work then runs on that thread.
		final Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!activity.isFinishing()) {
					// One dialog is shared across calls while they come from the same activity; another
					// activity gets a dialog of its own, and a dismissed one lets its activity go. The
					// icon is set only when it is created.
					if (mAlertDialog == null || mAlertDialog.getOwnerActivity() != activity) {
						mAlertDialog = new AlertDialog.Builder(activity).setPositiveButton(R.string.ok, null).create();
						mAlertDialog.setOwnerActivity(activity);
						mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Clearing the reference only when the dismissed dialog is still
								// the shared one keeps a newer dialog's reference when an older
								// dialog closes late.
								if (mAlertDialog == dialog) {
									mAlertDialog = null;
								}
							}
						});
						mAlertDialog.setTitle(rId);
						mAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
						mAlertDialog.setMessage(msg);
						mAlertDialog.show();
					} else if (mAlertDialog != null && !mAlertDialog.isShowing()) {
						mAlertDialog.setTitle(rId);
						mAlertDialog.setMessage(msg);
						mAlertDialog.show();
					}
				}

			}
		});
	}
	
	/**
	 * 获取最近一次已知的位置
	 * 
	 * @return 最近一次已知的位置
	 */
	private static Location getLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 查找到服务信息
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Passing false for enabledOnly means the chosen provider may be disabled. The criteria
		// prefer fine accuracy and low power and allow providers that cost money.
		String provider = locationManager.getBestProvider(criteria, false);
		// May return null when that provider has no fix, so the share content can carry a null
		// location; reading the location needs location permission.
		return locationManager.getLastKnownLocation(provider);

	}
}
