/*
 * Shows the outcome of a payment from the PayResultInfoEntity passed under the "result" extra. It
 * displays the recipient name, phone, address and total, plus a success or failure title,
 * background, icon and message. The two buttons lead to the order's detail screen or back to the
 * main screen, and each one closes this screen.
 */
package com.baidu.mami.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.MainActivity;
import com.baidu.mami.ui.order.entity.PayResultInfoEntity;
import com.baidu.mami.view.TitleView;

/**
 * 支付结果界面
 * 
 */
public class PayOrderResultActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int REQUEST_ORDER_INFO = 0;
	/**
	 * Filled in onCreate before the layout is set; init reads every field from it, so the extra
	 * must be present.
	 */
	private PayResultInfoEntity mResult;
	@ViewId
	private TitleView titleview;
	@ViewId
	private View rootlayout;
	@ViewId
	private View resultlayout;
	@ViewId
	private ImageView ivresulticon;
	@ViewId
	private TextView tvresulttxt;
	@ViewId
	private TextView tvresultnote;
	@ViewId
	private TextView tvtoname;
	@ViewId
	private TextView tvtophone;
	@ViewId
	private TextView tvaddress;
	@ViewId
	private TextView tvprice;
	@ViewId
	private TextView tvbackhome;
	@ViewId
	private TextView tvdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mResult = (PayResultInfoEntity) getIntent().getSerializableExtra(
				"result");
		setContentView(R.layout.payorder_result_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, "");
		tvdetail.setOnClickListener(this);
		tvbackhome.setOnClickListener(this);
		init();
	}

	private void init() {
		tvtoname.setText("收货人：" + mResult.getName());
		tvtophone.setText("电话：" + mResult.getMobile());
		tvaddress.setText("收货地址：" + mResult.getAddress());
		tvprice.setText(mResult.getTotalAmount());
		// The flag set by PayOrderActivity picks one of two looks: a red background with success
		// text, or a blue background with a suggestion to pay again.
		if (mResult.isSucceed()) {
			titleview.rSetTitle("购买成功");
			resultlayout.setBackgroundResource(R.color.pay_result_red_bg);
			ivresulticon.setImageResource(R.drawable.payresult_succeed);
			tvresulttxt.setText("恭喜你，购买成功");
			tvresultnote.setText("您的包裹马上起飞~");
		} else {
			titleview.rSetTitle("购买失败");
			resultlayout.setBackgroundResource(R.color.blue_bg);
			ivresulticon.setImageResource(R.drawable.payresult_failed);
			tvresulttxt.setText("抱歉，购买失败");
			tvresultnote.setText("为保证您的服务体验，建议重新支付");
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvdetail:
			// The detail screen gets the order id that PayOrderActivity stored in the entity.
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("orderid", mResult.getOrderId());
			startActivity(intent);
			finish();
			break;
		case R.id.tvbackhome:
			Intent home = new Intent(this, MainActivity.class);
			// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
			// activities above it are closed; the gohome extra goes along with it.
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			home.putExtra("gohome", true);
			startActivity(home);
			finish();
			break;
		}
	}
}
