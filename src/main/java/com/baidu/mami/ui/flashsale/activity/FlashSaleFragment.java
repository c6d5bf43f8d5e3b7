/*
 * Shows the flash-sale home tab as a pull-to-refresh list of promotions with a header above it.
 * The header holds a banner, an activity label and a VIP section. The list's init callback builds
 * the "getMain" request, and the parsed FlashSaleEntity drives the header, while its promotions
 * feed FlashSaleAdapter. The header view and its holder are made once in onCreate, then filled
 * each time fresh data arrives. Taps open product lists by promotion id or category lists by
 * category id.
 */
package com.baidu.mami.ui.flashsale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseFragment;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.base.MyApplication;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.category.activity.CategoryListActivity;
import com.baidu.mami.ui.category.activity.SearchListActivity;
import com.baidu.mami.ui.flashsale.adapter.FlashSaleAdapter;
import com.baidu.mami.ui.flashsale.entity.FlashSaleEntity;
import com.baidu.mami.ui.flashsale.entity.FlashSaleVipBottomEntity;
import com.baidu.mami.ui.flashsale.entity.FlashSaleVipEntity;
import com.baidu.mami.ui.flashsale.entity.FlashSaleVipTopEntity;
import com.baidu.mami.ui.flashsale.entity.PromotionEntity;
import com.baidu.mami.ui.flashsale.jsonparser.FlashSaleParser;
import com.baidu.mami.ui.flashsale.view.GroupBuyHeaderView;
import com.baidu.mami.ui.product.activity.ProductListActivity;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.view.RemoteImageView;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.netlistview.Request;

public class FlashSaleFragment extends BaseFragment {
	@ViewId
	private NetRefreshListView<PromotionEntity> netlistview;
	@ViewId
	private View searchlayout;
	@ViewId
	private TextView tvsearch;

	/**
	 * Views of the list header are bound into this holder, so the init callback and fillVip can
	 * update the header after it has been added to the list.
	 */
	private HeaderHolder headerHolder;
	private View headerView;

	class HeaderHolder {
		@ViewId
		GroupBuyHeaderView groupbuyview;
		@ViewId
		LinearLayout activitylablayout;
		@ViewId
		View viplayout;
		@ViewId
		TextView tvlefttitle;
		@ViewId
		TextView tvleftabs;
		@ViewId
		RemoteImageView rivvipleft;
		@ViewId
		TextView tvrighttitle;
		@ViewId
		TextView tvrightabs;
		@ViewId
		RemoteImageView rivvipright;

		@ViewId
		RemoteImageView rivvipone;
		@ViewId
		RemoteImageView rivviptwo;
		@ViewId
		RemoteImageView rivvipthree;
		@ViewId
		RemoteImageView rivvipfour;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header is inflated here, once per fragment instance, and the same view is later
		// handed to the list as its header.
		headerHolder = new HeaderHolder();
		headerView = InjectView.inject(headerHolder,
				R.layout.falshsale_fragment_header);
	}

	@Override
	protected int onCreateGetLayoutId() {
		return R.layout.falshsale_fragment;
	}

	@Override
	protected void fillStaticUI() {
		searchlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchListActivity.class);
				startActivity(intent);

				Sa.e("click_search_dialog");
			}
		});
		// The header is added before refresh() so it is already in place when the first data
		// arrives.
		netlistview.addHeader(headerView);

		netlistview
				.setInitCallback(new NetRefreshListView.InitCallback<FlashSaleEntity>() {
					@Override
					public Request getRequest() {
						String url = Configuration.getUrl("getMain");
						// The request always asks for the "pregnant_mother" value of tab_category,
						// and its reply is parsed by FlashSaleParser.
						Params params = ParamBuilder.ks("tab_category")
								.vs("pregnant_mother");
						return new Request(url, params, FlashSaleParser.class);
					}

					@Override
					public BaseListAdapter getAdapter() {
						return new FlashSaleAdapter(MyApplication.getInstance());
					}

					@Override
					public void onInitData(FlashSaleEntity result) {
						boolean showActivityLab;
						if (result.getList().size() > 0) {
							showActivityLab = true;
						} else {
							// data.list 为空时不显示活动标签
							showActivityLab = false;
						}

						headerHolder.groupbuyview.setData(result.getBanner());
						if (showActivityLab)
							headerHolder.activitylablayout
									.setVisibility(View.VISIBLE);
						else
							headerHolder.activitylablayout
									.setVisibility(View.GONE);

						fillVip(result.getVip());
					}
				});

		netlistview
				.setOnItemClickListener(new NetRefreshListView.OnItemClickListener<PromotionEntity>() {
					@Override
					public void onItemClick(PromotionEntity item, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								ProductListActivity.class);
						// The promotion id is passed as a String extra built by string
						// concatenation.
						intent.putExtra("promotionid", "" + item.getId());
						startActivity(intent);
					}
				});

		netlistview.setDontShowNodataView();

		// Starts the first load, which leads to getRequest and then onInitData.
		netlistview.refresh();
	}

	/**
	 * A null entity hides the whole VIP block. Top entries go to the left or right slot by their
	 * cls value; other values are skipped, and a later entry with the same cls overwrites an
	 * earlier one. Bottom entries fill up to four image slots in order. For example, with 2 bottom
	 * entries, slots one and two are loaded and the loop stops at i = 2. Slots beyond the count
	 * keep whatever they showed before.
	 */
	private void fillVip(FlashSaleVipEntity vipEntity) {

		if (vipEntity != null) {
			headerHolder.viplayout.setVisibility(View.VISIBLE);

			for (final FlashSaleVipTopEntity vipTop : vipEntity.getTop()) {
				// Each top entry gets its own listener capturing that entry, which is why vipTop
				// is final.
				View.OnClickListener lis = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								ProductListActivity.class);
						intent.putExtra("promotionid", ""
								+ vipTop.getPromotionid());
						startActivity(intent);
					}
				};

				if ("left".equals(vipTop.getCls())) {
					headerHolder.rivvipleft.load(vipTop.getImgSrc());
					headerHolder.tvlefttitle.setText(vipTop.getTitle());
					headerHolder.tvleftabs.setText(vipTop.getAbs());
					headerHolder.rivvipleft.setOnClickListener(lis);
				} else if ("right".equals(vipTop.getCls())) {
					headerHolder.rivvipright.load(vipTop.getImgSrc());
					headerHolder.tvrighttitle.setText(vipTop.getTitle());
					headerHolder.tvrightabs.setText(vipTop.getAbs());
					headerHolder.rivvipright.setOnClickListener(lis);
				}
			}

			RemoteImageView rivs[] = { headerHolder.rivvipone,
					headerHolder.rivviptwo, headerHolder.rivvipthree,
					headerHolder.rivvipfour, };
			int i = 0;
			for (RemoteImageView riv : rivs) {
				if (i >= vipEntity.getBottom().size())
					break;
				final FlashSaleVipBottomEntity e = vipEntity.getBottom().get(i);
				riv.load(e.getImgSrc());
				riv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								CategoryListActivity.class);
						// The bottom entry's value is used as the category id, sent as a String.
						intent.putExtra("categoryid", "" + e.getValue());
						LogHelper.i(FlashSaleFragment.this, "cateforyid:" + e.getValue());
						startActivity(intent);
					}
				});
				i++;
			}
		} else {
			headerHolder.viplayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response,
			Object[] objs) {

	}

	@Override
	protected void onRequestError(int requestCode, int returnCode,
			String message, Object[] objs) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner view is told of resume and pause. On pause it is told before the fragment
		// itself pauses.
		headerHolder.groupbuyview.onResume();
	}

	@Override
	public void onPause() {
		headerHolder.groupbuyview.onPause();
		super.onPause();
	}
}
