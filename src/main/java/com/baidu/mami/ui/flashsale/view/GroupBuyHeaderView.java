/*
 * Header that inflates its layout, binds the banner field through @ViewId, and shows the
 * flash-sale banners. setData loads the picture URLs into the carousel and registers a click
 * handler that opens the tapped banner's link in WebActivity and logs its position. onResume and
 * onPause forward to the banner, so the owner must relay its lifecycle.
 */
package com.baidu.mami.ui.flashsale.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.mami.R;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.WebActivity;
import com.baidu.mami.ui.flashsale.entity.BannerEntity;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.view.focusview.BannerView;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyHeaderView extends LinearLayout  {

	@ViewId
	private FlashSaleBannerView fsbanner;

	public GroupBuyHeaderView(Context context) {
		super(context);
		init();
	}

	public GroupBuyHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GroupBuyHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		init();
	}

	private void init() {
		// Every constructor calls this, because fsbanner is only filled in from the inflated
		// layout.
		addView(InjectView.inject(this, R.layout.flashsale_groupbuyheaderview));
	}

	public void onResume() {
		fsbanner.onResume();
	}

	public void onPause() {
		fsbanner.onPause();
	}
	
	public void setData(final List<BannerEntity> banner) {
		List<String> picurls = new ArrayList<String>();
		for (BannerEntity entity : banner){
			picurls.add(entity.getActivity_banner_pic());
		}
		fsbanner.addDataAndStart(picurls);
		
		fsbanner.setOnItemClickListener(new BannerView.OnItemClickListener(){
			
			@Override
			public void onItemClick(int position) {
				// The pager doubles a list of one or two pictures, so its position is folded back
				// onto the banner list.
				position = position % banner.size();
				if (position < banner.size()){
					String url=banner.get(position).getActivity_banner_url();
					Intent i=new Intent(getContext(),WebActivity.class);
					i.putExtra("url", url);
					// The new-task flag lets the start work even when the view's context is not an
					// Activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(i);
					// Logs the 1-based position, so index 0 is reported as 1.
					Sa.e("clickBunner", "第"+(position+1)+"位");
				}
			}
			
		});
	}
}
