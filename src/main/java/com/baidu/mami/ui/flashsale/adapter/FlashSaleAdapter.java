/*
 * List adapter that draws each promotion row: picture, name, current price, and a discount label
 * shown only when there is discount text. Row views are reused through a tagged ViewHolder.
 */
package com.baidu.mami.ui.flashsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.flashsale.entity.PromotionEntity;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.view.FitRemoteImageView;

public class FlashSaleAdapter extends BaseListAdapter<PromotionEntity> {

	public FlashSaleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final PromotionEntity e = getItem(position);
		// A new row is inflated and its holder stored as the tag. A recycled row gives back its
		// holder from the tag, so every field below must be reset on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = InjectView.inject(holder, R.layout.flashsale_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rivpic.setPaddingDip(20);
		holder.rivpic.load(e.getPic_index(), R.drawable.banner_default);
		holder.tvdesc.setText(e.getName());
		holder.tvprice.setText(StringHelper.floatToString(e.getPrice_now()));

		// INVISIBLE keeps the label's space, so rows with and without a discount keep the same
		// layout.
		if (TextUtils.isEmpty(e.getDiscount()))
			holder.tvdiscount.setVisibility(View.INVISIBLE);
		else {
			holder.tvdiscount.setText(e.getDiscount());
			holder.tvdiscount.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		@ViewId
		FitRemoteImageView rivpic;
		@ViewId
		TextView tvdesc;
		@ViewId
		TextView tvprice;
		@ViewId
		TextView tvdiscount;
	}

}
