/*
 * Shows a list of image URLs as swipeable pages, with one GestureImageView per URL, and tapping a
 * page finishes the hosting activity. setList copies the list, rebuilds the adapter's views,
 * reattaches the adapter and notifies it. With one image or none, scrollTo and onTouchEvent are
 * suppressed so the pager stays still. The adapter keeps its views for as long as the data stays
 * the same: destroyItem does nothing, and instantiateItem detaches a cached view and adds it
 * again.
 */
package com.baidu.mami.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mami.base.MyApplication;
import com.baidu.mami.ui.product.view.GestureImageView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MyViewPager extends ViewPager {
    /**
     * Copy of the last list passed to setList; its size decides whether scrolling and touch
     * handling run at all.
     */
    private List<String> mImgDataList = new ArrayList<String>();
    private MyAdapter mAdapter;
    private Activity mActivity;

    public MyViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, because a tap on a page calls finish on it; any other
        // context fails this cast with ClassCastException.
        mActivity = (Activity) context;
        mAdapter = new MyAdapter();
    }

    /**
     * setData builds the views before setAdapter is called, so getCount already returns the new
     * size when the pager first queries the adapter.
     */
    public void setList(List<String> list) {
        mImgDataList.clear();
        mImgDataList.addAll(list);
        mAdapter.setData(mImgDataList);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollTo(int x, int y) {
        // With zero or one image, every scroll request is dropped, so the single page can't be
        // dragged or offset.
        if (mImgDataList.size() > 1) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With one image or none, returning false leaves the gesture unconsumed.
        if (mImgDataList.size() <= 1) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private class MyAdapter extends PagerAdapter {
        /**
         * Starts empty so getCount returns 0 before setData runs; it is rebuilt on each setData
         * with one view per URL, at the same index.
         */
        private GestureImageView[] mImageViews = new GestureImageView[0];
        private List<String> data = new ArrayList<String>();
        /**
         * Pages are not removed from the container here, which is why instantiateItem checks for a
         * view that still has a parent.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        public void setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            PhotoViewAttacher.OnViewTapListener listener = new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    mActivity.finish();
                }
            };
            mImageViews = new GestureImageView[data.size()];
            for (int i = 0 ; i < data.size(); i++) {
                // Each view is built with the application instance as its context, not the
                // activity.
                GestureImageView v = new GestureImageView(MyApplication.getInstance());
                v.setOnViewTapListener(listener);
                mImageViews[i] = v;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check
            // matches a key to its view.
            return view == object;
        }

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            if (mImageViews.length == 0) {
                return null;
            }
            String url = data.get(position);
            GestureImageView v = mImageViews[position];
            // A cached view may still be attached from an earlier call, because destroyItem never
            // removes it; adding a view that already has a parent throws IllegalStateException.
            if(v.getParent() != null)
                ((ViewPager)container).removeView(v);
            v.load(url);
            ((ViewPager)container).addView(v,0);
            return mImageViews[position];
        }
    }
}
