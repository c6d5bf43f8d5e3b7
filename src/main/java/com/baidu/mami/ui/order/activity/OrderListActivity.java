/*
 * Shows five order-status pages in a ViewPager, with a row of equal-width text tabs above it.
 * fillStaticUI creates one OrderListView per TABS row, passing its status code and label, and adds
 * a tab whose click switches the pager to that page. Page changes from a swipe or a tab click both
 * go through select, which colours the chosen tab red, the others black, and calls refresh on that
 * page's view. mViews and the tab children share one index order, which select relies on.
 */
package com.baidu.mami.ui.order.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.view.OrderListView;
import com.baidu.mami.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：全部、待付款、已付款、配送中、已完成五个标签，每页一个 OrderListView，第一次选中时加载
 */
public class OrderListActivity extends BaseActivity {

	/**
	 * Each row is {status code, label}. The first row passes an empty code.
	 */
	private static final String[][] TABS = { { "", "全部" }, { "1", "待付款" }, { "2", "已付款" },
			{ "5", "配送中" }, { "6", "已完成" } };

	@ViewId
	private TitleView titleview;
	@ViewId
	private LinearLayout tablayout;
	@ViewId
	private ViewPager viewpager;

	private List<OrderListView> mViews = new ArrayList<OrderListView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_layout);
	}

	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, "我的订单");
		for (int i = 0; i < TABS.length; i++) {
			OrderListView view = new OrderListView(this, TABS[i][0], TABS[i][1]);
			mViews.add(view);
			TextView tab = new TextView(this);
			tab.setGravity(Gravity.CENTER);
			tab.setText(view.getTitle());
			// Copied into a final local so each anonymous listener captures its own iteration's
			// index.
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 splits the row equally among the five tabs.
			tablayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		viewpager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The prebuilt views serve as the pages themselves, so the returned view is also
				// the key object that isViewFromObject compares by identity.
				container.addView(mViews.get(position));
				return mViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Called directly because setting the adapter does not fire onPageSelected for the initial
		// page 0.
		select(0);
	}

	/**
	 * 标红选中的标签，并加载该页（每页只自动加载一次）
	 */
	private void select(int position) {
		for (int i = 0; i < tablayout.getChildCount(); i++) {
			((TextView) tablayout.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.red_txt : R.color.black_txt));
		}
		mViews.get(position).refresh();
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
	}

	@Override
	protected void onRequestError(int requestCode, int resultCode, String message, Object[] objs) {
	}
}
