/*
 * A NoticeDialog with no changes of its own; title and content pass straight through.
 */
package com.baidu.mami.view;

import android.content.Context;

/**
 * 海关(实名信息)说明提示框
 */
public class HgNoticeDialog extends NoticeDialog {

    public HgNoticeDialog(Context context, String title, String content) {
        super(context, title, content);
    }
}
