/*
 * Builds its own view tree in code: a ScrollView holding a vertical LinearLayout whose first child
 * is the header FrameLayout, followed by the inflated content view. Touch handling runs in two
 * steps. onInterceptTouchEvent records the down position and takes the gesture once the scroll is
 * at the top and the finger has moved down past the touch slop. onTouchEvent then grows the header
 * and, on up or cancel, animates it back to mHeaderHeight. setHeaderLayoutParams must first set a
 * positive height, otherwise the gesture is never taken.
 */
package com.baidu.mami.view.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.mami.R;

/**
 * 头部可下拉放大的 ScrollView。布局中用 app:zoomView、app:headerView、app:contentView 指定三个布局：
 * zoomView 铺满头部(下拉时随头部变高而放大)，headerView 盖在其上，contentView 在头部下面。
 * 滚动到顶部后继续下拉，头部变高；松手后弹回原来的高度。
 */
public class PullToZoomScrollViewEx extends FrameLayout implements IPullToZoom<ScrollView> {

    private ScrollView mRootView;

    private FrameLayout mHeaderContainer;

    private LinearLayout mScrollContainer;

    private View mZoomView;

    private View mHeaderView;

    /**
     * The resting header height from setHeaderLayoutParams; it stays 0 until then, which keeps
     * zooming off.
     */
    private int mHeaderHeight;

    /**
     * True from the intercepted move until up or cancel; it routes onTouchEvent into the zoom
     * handling.
     */
    private boolean mZooming;

    /**
     * Y of the down event, then reset to the Y where the gesture is taken, so growth starts at
     * zero instead of jumping by the slop.
     */
    private float mStartY;

    private int mTouchSlop;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootView = new ScrollView(context);
        mScrollContainer = new LinearLayout(context);
        mScrollContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        // The header is added first, so any content added later by handleStyledAttributes sits
        // below it.
        mScrollContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRootView.addView(mScrollContainer, new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without attributes, as from the one-argument constructor, no zoom, header or content
        // view is inflated.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomScrollViewEx);
            handleStyledAttributes(a);
            a.recycle();
        }
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int zoomId = a.getResourceId(R.styleable.PullToZoomScrollViewEx_zoomView, 0);
        if (zoomId != 0) {
            // Inflated against mHeaderContainer, then attached with match-parent params so it
            // fills the header. The header view, added after it, draws on top.
            mZoomView = inflater.inflate(zoomId, mHeaderContainer, false);
            mHeaderContainer.addView(mZoomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int headerId = a.getResourceId(R.styleable.PullToZoomScrollViewEx_headerView, 0);
        if (headerId != 0) {
            mHeaderView = inflater.inflate(headerId, mHeaderContainer, false);
            mHeaderContainer.addView(mHeaderView);
        }
        int contentId = a.getResourceId(R.styleable.PullToZoomScrollViewEx_contentView, 0);
        if (contentId != 0) {
            mScrollContainer.addView(inflater.inflate(contentId, mScrollContainer, false));
        }
    }

    /**
     * 设置头部的大小，之后下拉放大都从这个高度开始
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Only a fixed pixel height works as the baseline. MATCH_PARENT and WRAP_CONTENT are
        // negative values and fail the mHeaderHeight > 0 check.
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 只在滚动到顶部、向下拉时接管
                if (mRootView.getScrollY() == 0 && ev.getY() - mStartY > mTouchSlop && mHeaderHeight > 0) {
                    mZooming = true;
                    mStartY = ev.getY();
                    // Returning true takes the rest of the gesture from the ScrollView, so later
                    // moves arrive at onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mZooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 手指移动距离的一半作为头部增加的高度
                setHeaderHeight(mHeaderHeight + (int) Math.max(0, (ev.getY() - mStartY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mZooming = false;
                // Runs from the current height back to the resting height over 200 ms, setting the
                // height through setHeaderHeight on each frame.
                ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
                break;
            default:
                break;
        }
        // While zooming, every event is consumed, including ones not handled in the switch.
        return true;
    }

    private void setHeaderHeight(int height) {
        // The cast holds because mHeaderContainer is a child of the vertical LinearLayout built in
        // the constructor.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public ScrollView getRootView() {
        return mRootView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isHideHeader() {
        return mHeaderContainer.getVisibility() != VISIBLE;
    }

    @Override
    public boolean isParallax() {
        return false;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        // Reported enabled whenever a zoom view was inflated, whatever the header height.
        return mZoomView != null;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }
}
