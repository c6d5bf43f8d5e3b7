/*
 * A ScrollView that passes each scroll position change to one optional listener, after the base
 * class has handled it.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener mListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwarded only while a listener is set, so scrolls before setOnScrollListener reach no
        // one.
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
