/*
 * Shows the user's coupon list in a NetListView. fillStaticUI sets the title and gives the list an
 * init callback. That callback supplies a request to the getCouponlist endpoint, parsed by
 * CouponParser, and a CouponAdapter to draw the rows. It then registers a no-coupon empty layout
 * and starts the first load with refresh. Loading runs through the list's callback, and the
 * activity's own request callbacks do nothing.
 */
package com.baidu.mami.ui.coupon.activity;

import android.os.Bundle;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.coupon.adapter.CouponAdapter;
import com.baidu.mami.ui.coupon.entity.CouponEntity;
import com.baidu.mami.ui.coupon.jsonparser.CouponParser;
import com.baidu.mami.view.TitleView;
import com.baidu.mami.view.netlistview.NetListView;
import com.baidu.mami.view.netlistview.Request;

import java.util.List;

public class CouponActivity extends BaseActivity {
	@ViewId
	private NetListView<CouponEntity> netlistview;
	@ViewId
	private TitleView titleview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_layout);
	}

	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, "我的优惠券");
		// The callback and the empty layout are set before refresh, so the list already has its
		// request, adapter and empty view when loading starts.
		netlistview.setInitCallback(new NetListView.InitCallback<List<Object>>() {

			@Override
			public Request getRequest() {
				String url = Configuration.getUrl("getCouponlist");
				return new Request(url, CouponParser.class);
			}

			@Override
			public BaseListAdapter getAdapter() {
				return new CouponAdapter(CouponActivity.this);
			}

			// The element type is Object because the adapter mixes coupons with explanation and
			// label rows.
			@Override
			public void onInitData(List<Object> entity) {

			}
		});
		// Layout the list shows when the coupon result is empty.
		netlistview.addNodataLayout(R.layout.nodata_nocoupon);
		netlistview.refresh();
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response,
			Object[] objs) {

	}

	@Override
	protected void onRequestError(int requestCode, int returnCode,
			String message, Object[] objs) {

	}
}
