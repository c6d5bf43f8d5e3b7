/*
 * Screen for adding a new delivery address, or for editing or deleting an existing one; the mode
 * depends on whether an AddressEntity arrives in the "address" extra. Province, city, county and
 * area are picked in AreaActivity and kept in the old* fields, while name, phone and street come
 * from the text fields. Saving validates the inputs and sends an add or edit request with the kept
 * area parts; deleting sends the entity's id. Any successful request returns RESULT_OK and closes
 * the screen, and failures hide the loading view and toast the server message.
 */
package com.baidu.mami.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.entity.AddressEntity;
import com.baidu.mami.ui.order.entity.AreaSelectEntity;
import com.baidu.mami.ui.order.jsonparser.AddAddressParser;
import com.baidu.mami.ui.order.jsonparser.NoResultParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.TitleView;

import java.util.List;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

	private static final int AREA_SELCET = 0;
	@ViewId
	private View loading;
	@ViewId
	private TitleView titleview;
	@ViewId
	private View citylayout;
	@ViewId
	private TextView tvcity;
	@ViewId
	private Button btsave;
	@ViewId
	private EditText etname;
	@ViewId
	private EditText etphone;
	@ViewId
	private EditText etdetailads;
	@ViewId
	private CheckBox cbsetdefault;
	@ViewId
	private View deladdresslayout;

	/**
	 * Null in add mode; otherwise the address being edited, whose id goes into the edit and delete
	 * requests.
	 */
	private AddressEntity editAddressEntity;
	private List<String> mAreas;
	/**
	 * The area parts currently chosen, sent as they are in add and edit requests; in add mode they
	 * stay null until an area is picked.
	 */
	private String oldProvince, oldCity, oldCounty, oldArea;
	/**
	 * Display text of the chosen area, passed to AreaActivity as "oldaddress".
	 */
	private String oldAddress;
	private static final int REQUEST_ADD_ADDRESS = 0;
	private static final int REQUEST_EDIT_ADDRESS = 1;
	private static final int REQUEST_DELETE_ADDRESS = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSerializableExtra returns null when the extra is absent, which puts the screen in add
		// mode.
		editAddressEntity = (AddressEntity) getIntent().getSerializableExtra("address");
		setContentView(R.layout.add_address_layout);
	}

	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, editAddressEntity == null ? "新增收货地址" : "修改收货地址", 0, 0);

		citylayout.setOnClickListener(this);
		btsave.setOnClickListener(this);

		if (editAddressEntity != null) {
			deladdresslayout.setVisibility(View.VISIBLE);
			deladdresslayout.setOnClickListener(this);
			updateToUi();
		} else {
			deladdresslayout.setVisibility(View.GONE);
		}

	}

	private void updateToUi() {
		// 更新地址到界面
		etname.setText(editAddressEntity.getAddressee());
		etphone.setText(editAddressEntity.getMobile());
		etdetailads.setText(editAddressEntity.getStreet());
		// The server marks the default address with the string "1"; any other value, including
		// null, leaves the box unchecked.
		cbsetdefault.setChecked("1".equals(editAddressEntity.getIs_default()));

		oldProvince = editAddressEntity.getProvince();
		oldCity = editAddressEntity.getCity();
		oldCounty = editAddressEntity.getCounty();
		oldArea = editAddressEntity.getArea();

		// Builds the display text from the four area parts, so the city field shows the same form
		// of text that an AreaActivity result sets.
		oldAddress = new AreaSelectEntity(oldProvince, oldCity, oldCounty, oldArea).getAddress();

		tvcity.setText(oldAddress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deladdresslayout:
			if (editAddressEntity != null) {
				loading.setVisibility(View.VISIBLE);
				requestDeleteAddress(editAddressEntity.getId());
			}
			break;
		case R.id.btsave:
			Sa.e("clickAddaddressSave");
			String name = etname.getText().toString();
			String phone = etphone.getText().toString();
			String city = tvcity.getText().toString();
			String address = etdetailads.getText().toString();
			boolean isdefault = cbsetdefault.isChecked();

			// Checks run in order and stop at the first failure, each with its own toast and
			// failure event; the phone is only checked to be non-empty and to start with "1".
			if (empty(name)) {
				toast("请输入收货人姓名");
				saSaveFailed();
			} else if (empty(phone)) {
				toast("请输入手机号");
				saSaveFailed();
			} else if (!phone.startsWith("1")) {
				toast("请确认手机号填写正确");
				saSaveFailed();
			}

			else if (empty(city)) {
				toast("请选择省份/城市/区/区域");
				saSaveFailed();
			} else if (empty(address)) {
				toast("请输入详细地址");
				saSaveFailed();
			} else {
				if (editAddressEntity == null) {
					loading.setVisibility(View.VISIBLE);
					requestAddAddress(name, phone, address, isdefault);
				} else {
					loading.setVisibility(View.VISIBLE);
					requestEditAddress(name, phone, address, isdefault);
				}
				Sa.e("addaddressSaveGo");
			}
			break;
		case R.id.citylayout:
			SystemHelper.hideSoftKeybord(this, v);
			Intent intent = new Intent(this, AreaActivity.class);
			intent.putExtra("oldaddress", oldAddress);
			startActivityForResult(intent, AREA_SELCET);
			break;
		}
	}

	private void saSaveFailed() {
		Sa.e("addaddressSaveFailed");
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case AREA_SELCET:
				// With RESULT_OK, data must carry an "area" extra, because it is read without a
				// null check.
				AreaSelectEntity e = (AreaSelectEntity) data.getSerializableExtra("area");
				tvcity.setText(e.getAddress());

				oldAddress = e.getAddress();

				oldProvince = e.getProvince();
				oldCity = e.getCity();
				oldCounty = e.getCountry();
				oldArea = e.getArea();
				break;
			default:
				break;
			}
		}
	}

	private void requestDeleteAddress(String id) {
		String url = Configuration.getUrl("delAddress");
		Params params = ParamBuilder.ks("passport_id", "id").vs(SystemHelper.getPassPortId(), id);
		doGetRequest(REQUEST_DELETE_ADDRESS, url, params, NoResultParser.class);
	}

	private void requestAddAddress(String name, String phone, String address, boolean isdefault) {
		String url = Configuration.getUrl("addAddress");
		// Values follow the key order; is_default is sent as "1" or "0".
		Params params = ParamBuilder.ks("passport_id", "province", "city", "county", "area", "street",
				"addressee", "mobile", "is_default").vs(SystemHelper.getPassPortId(), oldProvince, oldCity,
				oldCounty, oldArea, address, name, phone, isdefault ? "1" : "0");
		doGetRequest(REQUEST_ADD_ADDRESS, url, params, AddAddressParser.class);
	}

	private void requestEditAddress(String name, String phone, String address, boolean isdefault) {
		String url = Configuration.getUrl("editAddress");
		// Sends the same fields as an add, with the entity id put first.
		Params params = ParamBuilder.ks("id", "passport_id", "province", "city", "county", "area", "street",
				"addressee", "mobile", "is_default").vs(editAddressEntity.getId(), SystemHelper.getPassPortId(),
				oldProvince, oldCity, oldCounty, oldArea, address, name, phone, isdefault ? "1" : "0");
		doGetRequest(REQUEST_EDIT_ADDRESS, url, params, AddAddressParser.class);
	}

	@Override
	protected boolean empty(String str) {
		return TextUtils.isEmpty(str);
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
		loading.setVisibility(View.GONE);
		switch (requestCode) {
		case REQUEST_ADD_ADDRESS:
			setResult(RESULT_OK);
			finish();
			break;
		case REQUEST_EDIT_ADDRESS:
			setResult(RESULT_OK);
			finish();
			break;
		case REQUEST_DELETE_ADDRESS:
			setResult(RESULT_OK);
			finish();
			break;

		}
	}

	@Override
	protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
		loading.setVisibility(View.GONE);
		SystemHelper.toast(message);
	}

}
