/*
 * Renders a mixed list for the coupon screen. CouponEntity items become coupon cards,
 * ExplainEntity items become a titled notice, and any other object becomes a fixed label row.
 * getItemViewType picks the kind from the item's class, and getView builds the matching view. Only
 * coupon cards reuse a recycled view through a ViewHolder; notice and label rows are inflated
 * fresh each time.
 */
package com.baidu.mami.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.coupon.entity.CouponEntity;
import com.baidu.mami.ui.coupon.entity.ExplainEntity;

public class CouponAdapter extends BaseListAdapter<Object> {

	/**
	 * View-type codes; each must lie between 0 and getViewTypeCount() - 1, which is 0 to 2 here.
	 */
	private static final int coupon = 0;
	private static final int lab = 1;
	private static final int notice = 2;

	public CouponAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		if (obj instanceof CouponEntity) {
			return coupon;
		} else if (obj instanceof ExplainEntity) {
			return notice;
		} else {
			// Any object that is neither a coupon nor an explanation, including null, gets the
			// label type.
			return lab;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		Object obj = getItem(position);
		View view = convertView;

		switch (type) {
		case coupon:
			CouponEntity e = (CouponEntity) obj;
			ViewHolder holder = null;
			// A recycled convertView for this type was built here with a ViewHolder tag, because
			// the list recycles views per view type.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = InjectView.inject(holder, R.layout.coupon_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvname.setText(e.getTitle());
			holder.tvdesc.setText(e.getDetail());
			holder.tvprice.setText(e.getAmount() + "");
			holder.tvtime.setText(e.getSubTitle());

			// Both branches set both backgrounds, so a recycled card never keeps the previous
			// item's valid or invalid look.
			if (e.isValid()) {
				holder.toplayout
						.setBackgroundResource(R.drawable.coupon_item_top);
				holder.contentlayout
						.setBackgroundResource(R.drawable.coupon_item_buttom);
			} else {
				holder.toplayout
						.setBackgroundResource(R.drawable.coupon_item_top_invalid);
				holder.contentlayout
						.setBackgroundResource(R.drawable.coupon_item_buttom_invalid);
			}

			view = convertView;
			break;
		case notice:
			ExplainEntity entity = (ExplainEntity) obj;
			NoticeViewHolder noticeholder = new NoticeViewHolder();
			view = InjectView.inject(noticeholder, R.layout.coupon_notice);
			noticeholder.tvlab.setText(entity.getTitle());

			// Joins the text lines with newlines and no trailing one: [a, b] gives "a" and "b" on
			// two lines.
			StringBuilder sb = new StringBuilder();
			for (String str : entity.getText()) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(str);
			}
			noticeholder.tvnotice.setText(sb.toString());
			break;
		case lab:
		default:
			view = InjectView.inject(R.layout.coupon_lab);
			break;
		}
		return view;
	}

	class ViewHolder {
		@ViewId
		public TextView tvname;
		@ViewId
		public TextView tvdesc;
		@ViewId
		public TextView tvprice;
		@ViewId
		public TextView tvtime;
		@ViewId
		public View toplayout;
		@ViewId
		public View contentlayout;
	}

	class NoticeViewHolder {
		@ViewId
		public TextView tvlab;
		@ViewId
		public TextView tvnotice;
	}

}
