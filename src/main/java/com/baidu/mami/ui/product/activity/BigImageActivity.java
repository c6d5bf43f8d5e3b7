/*
 * Title-less screen that pages through a list of image strings passed in the intent, opening at a
 * chosen index and showing a page counter such as 3 and /5 that follows the pager.
 */
package com.baidu.mami.ui.product.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.view.MyViewPager;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity {

    private int mImgIndex;// 图片默认显示的索引

    @ViewId
    private TextView tvcurrentpage;
    @ViewId
    private TextView tvtotalpage;
    @ViewId
    private MyViewPager viewpager;

    private ArrayList<String> dataList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mImgIndex = getIntent().getIntExtra("imgindex", 0);
        // The intent must carry an imgs list; a missing one makes addAll throw a
        // NullPointerException.
        ArrayList<String> imgs = (ArrayList<String>)getIntent().getSerializableExtra("imgs");
        dataList.addAll(imgs);

        setContentView(R.layout.bigimage_activity);
    }

    @Override
    protected void fillStaticUI() {
        // dataList was filled in onCreate, so the total is right before the pager is set up.
        updateTvpage(mImgIndex);// 一进来就显示当前选择的图片页码

        viewpager = (MyViewPager)findViewById(R.id.viewpager);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions outside the image list leave the counter unchanged.
                if (position >= 0 && position < dataList.size()) {
                    updateTvpage(position);// 显示当前页码
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpager.setList(dataList);
        // Jumps to the starting image without a scroll animation.
        viewpager.setCurrentItem(mImgIndex, false);
    }

    private void updateTvpage(int position) {
        // Positions are zero-based, so index 2 of 5 images shows 3 and /5.
        tvcurrentpage.setText(position + 1 + "");
        tvtotalpage.setText("/" + dataList.size());
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
    }
}
