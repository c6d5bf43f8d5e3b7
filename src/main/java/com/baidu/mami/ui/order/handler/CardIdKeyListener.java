/*
 * Limits an input field to digits and x or X by overriding NumberKeyListener's accepted
 * characters; the text input type keeps a full keyboard, so the letter can still be typed.
 */
package com.baidu.mami.ui.order.handler;

import android.content.Context;
import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 身份证号输入：只接受数字和 X（18 位号码的末位）
 */
public class CardIdKeyListener extends NumberKeyListener {

    private static final char[] CHARS = "0123456789xX".toCharArray();

    public CardIdKeyListener(Context context) {
    }

    @Override
    protected char[] getAcceptedChars() {
        return CHARS;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
