/*
 * Fills a product detail section with a vertical stack of full-width remote images and a grid of
 * recommended products. setData replaces the images. fillGvMore hides the recommendation block
 * when its list is empty. Otherwise it binds the grid to a new adapter whose item clicks open that
 * product's detail screen and record a click statistic.
 */
package com.baidu.mami.ui.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.ui.product.adapter.RecommendAdapter;
import com.baidu.mami.ui.product.entity.RecommendEntity;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.view.RemoteImageView;

import java.util.List;

/**
 * 商品详情图片展示及推荐商品gridview显示
 * 
 */
public class ProductPicDetailView extends BaseView
{

    @ViewId
    private LinearLayout contentlayout;

    @ViewId
    private GridView gvmore;

    @ViewId
    private LinearLayout morelayout;

    public ProductPicDetailView(Context context)
    {
        super(context);
        init();
    }

    public ProductPicDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // Inflates the layout that holds contentlayout, gvmore and morelayout. Both constructors
        // run this before any data is set.
        addView(InjectView.inject(this, R.layout.productpicdetailview_layout));
    }

    /**
     * Adds one full-width image per URL, in place of the images shown before: the detail screen
     * calls it again when it reloads the product.
     */
    public void setData(List<String> urls)
    {
        contentlayout.removeAllViews();
        // urls must not be null; an empty list only clears the section.
        for (String url : urls)
        {
            LogHelper.i(this, "picUrl:" + url);
            RemoteImageView iv = new RemoteImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each image fills the width and takes its own height. Loading starts after the image
            // is attached, with flash_default passed as the default image.
            contentlayout.addView(iv, params);
            iv.loadBigImage(url, R.drawable.flash_default);
        }
    }

    public void fillGvMore(final List<RecommendEntity> res)
    {
        // res must not be null. GONE, unlike INVISIBLE, frees the space, so an empty
        // recommendation block leaves no gap.
        if (res.size() == 0)
        {
            morelayout.setVisibility(View.GONE);
        }
        else
        {
            morelayout.setVisibility(View.VISIBLE);
            RecommendAdapter adapter = new RecommendAdapter(getContext());
            adapter.setList(res);
            gvmore.setAdapter(adapter);
            // A transparent selector hides the grid's pressed highlight.
            gvmore.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvmore.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // position indexes the same list that was given to the adapter, so that list
                    // must not change after this call.
                    RecommendEntity e = res.get(position);
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    // The id is sent as a string extra. The statistic below reports the position
                    // 1-based, so the first grid item sends "1".
                    intent.putExtra("productid", "" + e.getId());
                    // NEW_TASK lets startActivity work when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // 点击推荐统计
                    Sa.e("clickRecommend", "" + (position + 1));
                }
            });
        }
    }

    /**
     * Request callbacks are left empty, so this view reacts to no request result.
     */
    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs)
    {
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs)
    {
    }
}
