/*
 * Stand-in for the social-share SDK's share panel: hands title, text and link to Android's
 * ACTION_SEND chooser and reports to the listener once the chooser is open.
 */
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

public class SocialShare {

    public enum Theme {
        LIGHT
    }

    private final Context context;

    private SocialShare(Context context) {
        this.context = context;
    }

    public static SocialShare getInstance(Context context) {
        return new SocialShare(context);
    }

    public void show(View anchor, ShareContent content, Theme theme, IBaiduListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.title);
        // The link goes after the text, unless the text already holds it.
        send.putExtra(Intent.EXTRA_TEXT, content.content.contains(content.linkUrl) ? content.content
                : content.content + "\n" + content.linkUrl);
        try {
            context.startActivity(Intent.createChooser(send, content.title));
        } catch (RuntimeException e) {
            listener.onError(new BaiduException("分享失败", e));
            return;
        }
        listener.onComplete();
    }
}
