/*
 * Auto-rotating image banner. addDataAndStart hands image URLs to a BannerViewPager, adds a
 * CircleFlowIndicator sized to the list at the bottom centre, and posts mRunnable, which advances
 * the pager and reposts itself every delytime ms. The pager reports each selected page as an index
 * into the list, and that index moves the indicator. Rotation stops on touch down and on onPause,
 * onDestroy or detach, and restarts on touch up or cancel and on onResume. Lists with one URL or
 * none never rotate.
 */
package com.baidu.mami.view.focusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mami.R;
import com.baidu.mami.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BannerView extends RelativeLayout {
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private final int delytime = 2000;
    private BannerViewPager mPager;
    private CircleFlowIndicator mIndicator;
    private List<String> mData = new ArrayList<String>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mPager = new BannerViewPager(context);
        addView(mPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mIndicator = new CircleFlowIndicator(context);
        mIndicator.setFillColor(getResources().getColor(R.color.red_bg));
        mIndicator.setStrokeColor(getResources().getColor(R.color.trans_black));

        // The listener type is an inner class of BannerViewPager, so it is created through the
        // pager instance; position here is already reduced modulo the URL count.
        mPager.setOnFocusViewPagerChangedListener(mPager.new OnFocusViewPagerChangedListener() {
            @Override
            public void onPageChanged(int position) {
                mIndicator.setCurrentIndex(position);
            }
        });
    }

    public void addDataAndStart(List<String> picurls) {
        if (picurls == null) {
            return;
        }
        // An equal list leaves the pager, indicator and timer untouched, so repeated calls with
        // the same data don't reset the page being shown.
        if (isSame(mData, picurls)) {
            return;
        }
        mData.clear();
        mData.addAll(picurls);
        LogHelper.i(this, "mData.size :" + mData.size());
        addIcator();
        mPager.setList(mData);
        startSwitchPager();
    }

    /**
     * Lists are equal when they have the same size and each position holds equal strings or two
     * nulls; for example [a, b] and [a, b] match, but [a, b] and [b, a] do not.
     */
    private boolean isSame(List<String> listA, List<String> listB) {
        if (listA.size() != listB.size()) {
            return false;
        }
        for (int i = 0; i < listA.size(); i++) {
            String itemA = listA.get(i);
            String itemB = listB.get(i);
            if (itemA == null & itemB == null) {
                continue;
            }
            if (!Objects.equals(itemA, itemB)) {
                return false;
            }
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mPager.setItemClickListener(listener);
    }


    private void addIcator() {
        mIndicator.setCount(mData.size());
        // The indicator may still be attached from an earlier call, and addView throws for a view
        // that already has a parent, so it is detached first.
        ViewGroup paraent = (ViewGroup) mIndicator.getParent();
        if (paraent != null) {
            paraent.removeView(mIndicator);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.item_margin);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mIndicator, params);
    }

    public void onResume() {
        startSwitchPager();
    }

    public void onPause() {
        removeCallbacks(mRunnable);
    }

    /**
     * Removing first keeps at most one pending mRunnable, so repeated starts don't speed up the
     * rotation.
     */
    private void startSwitchPager() {
        removeCallbacks(mRunnable);
        if (mData.size() > 1) {
            postDelayed(mRunnable, delytime);
        }
    }

    /**
     * Reposts itself after each step, so it runs until removeCallbacks cancels it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPager.showNext();
            postDelayed(this, delytime);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        // A touch pauses the rotation, and lifting the finger, or a parent taking the gesture over,
        // restarts it with a full delay.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startSwitchPager();
        }
        // The event is always passed on, so the pager still receives the swipe.
        return super.dispatchTouchEvent(ev);
    }

    public void onDestroy() {
        removeCallbacks(mRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step, which would otherwise keep reposting after the view leaves the
        // window.
        removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
