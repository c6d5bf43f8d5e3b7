/*
 * Lists the user's delivery addresses, which the NetListView loads with the passport id, under a
 * header that opens AddAddressActivity. The "selectable" extra turns the screen into a picker,
 * where tapping an item returns it in the "address" extra with RESULT_OK and closes the screen.
 * The header shows how many more addresses may be added out of ten and stops responding once ten
 * exist. Any RESULT_OK from the add screen reloads the list.
 */
package com.baidu.mami.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.adapter.AddressAdapter;
import com.baidu.mami.ui.order.entity.AddressEntity;
import com.baidu.mami.ui.order.jsonparser.AddressListParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.TitleView;
import com.baidu.mami.view.netlistview.NetListView;
import com.baidu.mami.view.netlistview.Request;

import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {

	@ViewId
	private NetListView<AddressEntity> netlistview;
	@ViewId
	private TitleView titleview;
	private View addadresslayout;
	private boolean mSelectAble;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mSelectAble = getIntent().getBooleanExtra("selectable", false);
		setContentView(R.layout.address_list_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, mSelectAble ? "请选择收货地址" : "我的收货地址");

		netlistview.setBgColor(R.color.grey_bg);
		final HeaderHolder holder = new HeaderHolder();
		addadresslayout = InjectView.inject(holder, R.layout.address_list_header_layout);
		netlistview.addHeader(addadresslayout);
		netlistview.setDontShowNodataView();
		netlistview.setInitCallback(new NetListView.InitCallback<List<AddressEntity>>() {

			@Override
			public Request getRequest() {
				Params p = ParamBuilder.ks("passport_id").vs(SystemHelper.getPassPortId());
				return new Request(Configuration.getUrl("getAllAddress"), p, AddressListParser.class);
			}

			@Override
			public BaseListAdapter getAdapter() {
				return new AddressAdapter(AddressListActivity.this);
			}

			@Override
			public void onInitData(List<AddressEntity> list) {
				int size = list == null ? 0 : list.size();
				int canInput = 0;
				// A null list counts as empty. With 7 addresses canInput is 3 and the header stays
				// clickable; with 10 or more it is 0 and the click listener is removed.
				if (size < 10) {
					canInput = 10 - size;
					addadresslayout.setOnClickListener(AddressListActivity.this);
				} else {
					addadresslayout.setOnClickListener(null);
				}

				// The add_address_noitce format string receives canInput as its only argument.
				holder.tvaddnotice.setText(String.format(getString(R.string.add_address_noitce), canInput));
			}

		});

		if (mSelectAble) {
			netlistview.setOnItemClickListener(new NetListView.OnItemClickListener<AddressEntity>() {
				@Override
				public void onItemClick(AddressEntity item, View view, int position, long id) {
					Intent data = new Intent();
					data.putExtra("address", item);
					setResult(RESULT_OK, data);
					AddressListActivity.this.finish();
				}
			});
		}

		// Loads the first data only after the callbacks and header are in place.
		netlistview.refresh();

	}

	class HeaderHolder {
		@ViewId
		TextView tvaddnotice;
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
	}

	@Override
	protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's clicks arrive here, and they open the add screen only if the header view's
		// id equals R.id.addadresslayout.
		case R.id.addadresslayout:
			Intent intent = new Intent(this, AddAddressActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads on any RESULT_OK, which AddAddressActivity sets after a successful add.
		if (resultCode == RESULT_OK) {
			netlistview.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

}
