/*
 * Extends SlidingDrawer so the open drawer can also be dragged right and closed with a horizontal
 * swipe. Callers can be told once when an animated open or close ends. onInterceptTouchEvent
 * decides per gesture whether a horizontal drag is handled here, and onTouchEvent then moves the
 * handle and content views by hand. On release, a Scroller played by computeScroll moves them back
 * to the start or off to the right; after moving right, the views are reset and close() is called.
 * setView must supply both views before any drag or scroll.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.SlidingDrawer;

/**
 * 支持横向拖动关闭的SlidingDrawer。
 */
public class MySlidingDrawer extends SlidingDrawer implements SlidingDrawer.OnDrawerCloseListener,
        SlidingDrawer.OnDrawerOpenListener {

    /**
     * Held only until the next onDrawerOpened, which calls and clears it.
     */
    private AnimateOpendListener mAnimaOpendLis;

    private AnimateClosedListner mAnimaClosedLis;

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnDrawerCloseListener(this);
        setOnDrawerOpenListener(this);
        // Platform touch slop in pixels; horizontal moves up to this distance don't start a swipe.
        mTouchSlope = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private int mTouchSlope;
    private int mStartX;
    private int mStartY;

    private View mHandleView;

    private View mContentView;

    public void setView(View handleView, View contentview) {
        mHandleView = handleView;
        mContentView = contentview;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stops parents from taking this gesture away from the drawer.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the start point valid while the views move under the
                // finger. onTouchEvent also measures its offsets from here.
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                // 取消滑动
                if (mScroller != null) {
                    mScroller.abortAnimation();
                    mScroller.forceFinished(true);
                }
                break;
            // MOVE falls through to UP, so both compare the total offset from the down point.
            case MotionEvent.ACTION_MOVE:

            case MotionEvent.ACTION_UP:

                int dy = (int) ev.getRawY() - mStartY;
                int dx = (int) ev.getRawX() - mStartX;
                // horizontal drags are handled here, vertical ones are left to the children
                if (Math.abs(dx) > mTouchSlope && Math.abs(dx) > Math.abs(dy)) {
                    return true;
                } else if (Math.abs(dy) > 10) {
                    return false;
                }
                break;

            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    private Scroller mScroller;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dx;
        // Every event is consumed by the return below, so SlidingDrawer's own touch dragging never
        // runs here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                dx = (int) event.getRawX() - mStartX;

                // Only rightward drags move the views. For example, dx = 120 puts the handle at x
                // 120 with the content right after it; a leftward drag pins both back at x 0.
                if (mContentView.getLeft() >= 0 && dx >= 0) {
                    mContentView.layout(dx + mHandleView.getMeasuredWidth(), 0, dx + mHandleView.getMeasuredWidth() +
                            mContentView.getMeasuredWidth(), getMeasuredHeight());

                    mHandleView.layout(dx, 0, dx + mHandleView.getMeasuredWidth(), getMeasuredHeight());
                } else {

                    mContentView.layout(0 + mHandleView.getMeasuredWidth(), 0, 0 + mHandleView.getMeasuredWidth() +
                            mContentView.getMeasuredWidth(), getMeasuredHeight());

                    mHandleView.layout(0, 0, 0 + mHandleView.getMeasuredWidth(), getMeasuredHeight());

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dx = (int) event.getRawX() - mStartX;

                // A release short of one sixth of the drawer width, e.g. under 180 px on a 1080 px
                // drawer, scrolls back; a leftward release has negative dx and scrolls back too.
                if (dx < getMeasuredWidth() / 6) {
                    // not dragged far enough: scroll back to the start
                    if (mScroller == null) {
                        mScroller = new Scroller(getContext());
                    }
                    // Scrolls from the handle's current left to 0 over 300 ms; invalidate leads to
                    // computeScroll applying each step.
                    mScroller.startScroll(mHandleView.getLeft(), 0, 0 - mHandleView.getLeft(), 0, 300);

                    invalidate();

                } else {
                    // scroll out to the right, then close
                    if (mScroller == null) {
                        mScroller = new Scroller(getContext());
                    }

                    // Scrolls the rest of the way to the drawer's width over 300 ms, leaving the
                    // handle at the right edge. The flag tells computeScroll to close afterwards.
                    mScroller.startScroll(mHandleView.getLeft(), 0, getWidth() - mHandleView.getLeft(), 0, 300);
                    invalidate();
                    isFinishAnim = true;

                }
                break;
        }
        return true;
    }

    /**
     * Set only for the scroll out to the right; computeScroll clears it when it closes the drawer.
     */
    private boolean isFinishAnim = false;

    @Override
    public void computeScroll() {

        // Each frame places the handle at the scroller's x with the content right behind it, then
        // posts another invalidate until the scroll ends.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int handlewidth = mHandleView.getMeasuredWidth();
            mHandleView.layout(x, 0, x + mHandleView.getMeasuredWidth(), getMeasuredHeight());

            mContentView.layout(x + handlewidth, 0, x + handlewidth + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());

            postInvalidate();
        }
        if (isFinishAnim) {
            if (mScroller != null && mScroller.isFinished()) {
                isFinishAnim = false;

                // The views go back to x 0 before close(), so the next open starts from the normal
                // position rather than off screen.
                mHandleView.layout(0, 0, mHandleView.getMeasuredWidth(), getMeasuredHeight());

                mContentView.layout(mHandleView.getMeasuredWidth(), 0, mHandleView.getMeasuredWidth() +
                        mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());

                close();
            }

        }

        super.computeScroll();
    }

    @Override
    public void animateOpen() {
        // An open drawer is left alone. Setting VISIBLE first undoes the INVISIBLE that
        // onDrawerClosed sets.
        if (!isOpened()) {
            setVisibility(VISIBLE);
            super.animateOpen();
        }
    }

    /**
     * An already open drawer calls lis at once, so lis must be non-null in that case; it is kept
     * for the coming open only when the drawer opens now.
     */
    public void animateOpen(AnimateOpendListener lis) {
        if (isOpened()) {
            lis.onOpened();
        } else {
            mAnimaOpendLis = lis;
            animateOpen();
        }
    }

    @Override
    public void animateClose() {
        if (isOpened()) {

            super.animateClose();
        }
    }

    /**
     * The listener is stored even when the drawer is already closed, so it then fires on the next
     * close instead.
     */
    public void animateClose(AnimateClosedListner lis) {
        mAnimaClosedLis = lis;
        animateClose();
    }

    @Override
    public void onDrawerClosed() {
        // The whole drawer, handle included, is hidden while closed. The stored listener is
        // cleared after one call, so it fires once.
        setVisibility(INVISIBLE);
        if (mAnimaClosedLis != null) {
            mAnimaClosedLis.onClosed();
            mAnimaClosedLis = null;
        }
    }

    @Override
    public void onDrawerOpened() {
        if (mAnimaOpendLis != null) {
            mAnimaOpendLis.onOpened();
            mAnimaOpendLis = null;
        }
    }

    public interface AnimateClosedListner {
        public void onClosed();
    }

    public interface AnimateOpendListener {
        public void onOpened();
    }

    public interface OnDrawPvListener {
        public void onOpened();

        public void onClosed();
    }

}
