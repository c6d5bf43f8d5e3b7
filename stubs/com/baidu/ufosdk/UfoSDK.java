/*
 * Stand-in for the feedback SDK: a plain dialog to write feedback in. Nothing is sent anywhere;
 * what is submitted is logged and thanked for.
 */
package com.baidu.ufosdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class UfoSDK {

    public static void openFeedback(final Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint("请输入您的意见");
        new AlertDialog.Builder(activity).setTitle("意见反馈").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(activity, "请输入您的意见", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.i("UfoSDK", "feedback: " + text);
                        Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
