/*
 * Lets the banner measure as usual, then rewrites its layout height to the measured width and asks
 * for a new layout whenever the two differ.
 */
package com.baidu.mami.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mami.view.focusview.BannerView;

/**
 * 商品详情顶部的商品图片轮播，图片为正方形
 */
public class ProductInfoBrannerView extends BannerView {

    public ProductInfoBrannerView(Context context) {
        super(context);
    }

    public ProductInfoBrannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductInfoBrannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度与宽度相同
        ViewGroup.LayoutParams params = getLayoutParams();
        // setLayoutParams triggers another layout pass, so this check stops the requests once
        // height and width agree; without it every measure would loop. A 720px-wide view ends up
        // 720px tall.
        if (params.height != getMeasuredWidth()) {
            params.height = getMeasuredWidth();
            setLayoutParams(params);
        }
    }
}
