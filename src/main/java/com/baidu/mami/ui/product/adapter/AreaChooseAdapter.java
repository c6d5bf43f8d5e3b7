/*
 * Reuses the order module's AreaAdapter unchanged for product screens; only the constructor is
 * passed through.
 */
package com.baidu.mami.ui.product.adapter;

import android.content.Context;

import com.baidu.mami.ui.order.adapter.AreaAdapter;

/**
 * 配送区域选择：省、市或区县名称列表
 */
public class AreaChooseAdapter extends AreaAdapter {

    public AreaChooseAdapter(Context context) {
        super(context);
    }
}
