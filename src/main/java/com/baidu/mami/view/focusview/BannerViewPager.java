/*
 * Endless image pager. The adapter claims Integer.MAX_VALUE pages and maps each position to an
 * image by position modulo the list size, and setList starts far into that range so the user can
 * swipe both ways. The adapter makes one view per entry up front and reuses it each time its index
 * comes around. realPosition tracks the selected position, so showNext, driven by BannerView's
 * timer, moves one page on from wherever a swipe left the pager. With one image or none, scrolling
 * and touch handling are switched off.
 */
package com.baidu.mami.view.focusview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mami.R;
import com.baidu.mami.base.MyApplication;
import com.baidu.mami.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

class BannerViewPager extends ViewPager {
    /**
     * The caller's URL list as given; the adapter keeps its own copy, which may be doubled.
     */
    private List<String> mImgDataList = new ArrayList<String>();
    private MyAdapter mAdapter;
    private int realPosition = 0;//记录当前的position

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        mAdapter = new MyAdapter();
    }

    public void setList(List<String> imgList) {
        mImgDataList.clear();
        mImgDataList.addAll(imgList);
        mAdapter.setData(mImgDataList);
        // setAdapter runs again on every update, so the pager rebuilds its pages from the new
        // views.
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 设置position，超出item个数的1000倍，循环使用，不是一滑到头
        if (imgList.size() > 1) {
            // With 3 URLs the pager starts at 3000, and 3000 % 3 = 0 shows the first image, with
            // about 3000 pages of room left backwards.
            setCurrentItem(imgList.size() * 1000);
            realPosition = imgList.size() * 1000;
        }
    }

    public void setOnFocusViewPagerChangedListener(OnFocusViewPagerChangedListener listener) {
        setOnPageChangeListener(listener);
    }

    public void showNext() {
        // Pre-increment: the pager moves one page on at every tick. onPageSelected overwrites
        // realPosition whenever a page is selected.
        setCurrentItem(++realPosition, true);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With one image or none the pager never moves, whatever scroll is requested.
        if (mImgDataList.size() > 1) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false for one image or none keeps the pager from handling a swipe.
        return mImgDataList.size() <= 1 ? false : super.onTouchEvent(ev);
    }

    private static int getIndex(int position, int lenth) {
        // A zero length gives 0 instead of dividing by zero; for example, position 3001 with 3
        // entries gives index 1.
        return lenth == 0 ? 0 : position % lenth;
    }

    private static class MyAdapter extends PagerAdapter {
        private RemoteImageView[] mImageViews = new RemoteImageView[0];
        private List<String> data = new ArrayList<String>();
        private BannerView.OnItemClickListener listener;

        public void setData(List<String> newData) {
            data.clear();
            data.addAll(newData);
            // With fewer than three entries, the pages on both sides of the current one can map to
            // the same view; doubling turns [a, b] into [a, b, a, b], so those neighbours get
            // separate views.
            if (data.size() < 3) {//要扩充
                data.addAll(data);
            }
            mImageViews = new RemoteImageView[data.size()];
            for (int i = 0; i < data.size(); i++) {
                RemoteImageView imageView = new RemoteImageView(MyApplication.getInstance());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mImageViews[i] = imageView;
            }
        }

        public void setListener(BannerView.OnItemClickListener listener) {
            this.listener = listener;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Effectively endless; getIndex folds positions back into the data.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null before any data has been set.
            if (mImageViews.length == 0) {
                return null;
            }
            final int index = getIndex(position, data.size());
            String url = data.get(index);
            RemoteImageView riv = mImageViews[index];
            // Because destroyItem leaves views attached, a view that comes round again may still
            // sit in the container and must be detached before addView.
            if (riv.getParent() != null) {
                ((ViewPager) container).removeView(riv);
            }
            riv.load(url, R.drawable.banner_default);
            riv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            ((ViewPager) container).addView(riv, 0);
            // Returning the view itself satisfies the identity check in isViewFromObject.
            return mImageViews[index];
        }
    }

    public abstract class OnFocusViewPagerChangedListener implements ViewPager.OnPageChangeListener {

        public OnFocusViewPagerChangedListener() {
            super();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeping realPosition in step with swipes makes the next showNext continue from the
            // page the user chose.
            realPosition = position;
            // The index is reduced by the caller's list size rather than the doubled one, so it
            // stays within the URL count the indicator was given.
            int index = getIndex(position, mImgDataList.size());
            onPageChanged(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public abstract void onPageChanged(int position);
    }


    public void setItemClickListener(BannerView.OnItemClickListener listener) {
        mAdapter.setListener(listener);
    }
}
