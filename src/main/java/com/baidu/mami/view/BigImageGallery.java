/*
 * Runs a Gallery for large images that offers every touch to the selected item's image first. The
 * gallery handles a touch itself only when the image doesn't consume it. It intercepts all touches
 * from its children, routes them through dispatch, and turns each fling into a single left or
 * right step. A static counter, raised by every constructor and lowered in finalize, is logged to
 * track live instances.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mami.utils.LogHelper;

public class BigImageGallery extends Gallery {

    /**
     * Counts constructed instances not yet finalized; used only in log lines.
     */
    private static int instanceCount = 0;

    public BigImageGallery(Context context) {
        super(context);
        init();
    }

    public BigImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public void init() {
        instanceCount++;
        LogHelper.i(this, "init:  have " + instanceCount + " instance");
    }

    @Override
    protected void finalize() throws Throwable {
        instanceCount--;
        LogHelper.i(this, "finalize:  have " + instanceCount + " instance");
        super.finalize();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Claiming every touch keeps children from getting events directly; dispatchTouchEvent
        // forwards them itself.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // When the selected image consumes the event, the gallery's own handling never sees it, so
        // a gesture the image handles does not also scroll the gallery.
        return dispatch(event) ? true : super.dispatchTouchEvent(event);
    }

    /**
     * Passes the touch event to the image of the selected item first.
     */
    private boolean dispatch(MotionEvent event) {
        boolean handled = false;
        View v = getSelectedView();

        // A LinearLayout item must hold the image as its first child; items of other view types
        // get no forwarding.
        if (v instanceof LinearLayout) {
            LinearLayout child = (LinearLayout) v;
            if (child != null) {
                View gesimg = child.getChildAt(0);
                handled = gesimg.dispatchTouchEvent(event);
            }

        } else if (v instanceof ImageView) {
            handled = v.dispatchTouchEvent(event);
        }
        return handled;
    }

    /**
     * A finger moving right, with e2's x larger than e1's, brings in the item on the left.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // move by exactly one item per fling
        if (e2 == null || e1 == null) {
            // Null events are consumed without moving.
            return true;
        } else {
            int keyCode;
            if (isScrollingLeft(e1, e2)) {
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            // Returning true without calling super drops the velocity-based fling. The simulated
            // D-pad key moves the selection by one item instead.
            onKeyDown(keyCode, null);
            return true;
        }
    }

}
