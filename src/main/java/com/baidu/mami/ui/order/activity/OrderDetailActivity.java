/*
 * Shows one order's details, fetched by the order id from the launching intent, and lets the user
 * pay, cancel, ask for a refund, call the provider or open delivery tracking. fillStaticUI hides
 * the content and starts the info request. onRequestSucceed then fills every view and picks the
 * visible bars from the order status. Refund and cancel replies, and a successful return from
 * payment, each trigger another info request. onRequestError shows the retry view, a toast or a
 * call dialog, depending on the request code. The shared state is the order id and the last loaded
 * entity.
 */
package com.baidu.mami.ui.order.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.entity.OrderDetailCommodityEntity;
import com.baidu.mami.ui.order.entity.OrderDetailEntity;
import com.baidu.mami.ui.order.entity.OrderProductHolder;
import com.baidu.mami.ui.order.entity.PayResultInfoEntity;
import com.baidu.mami.ui.order.jsonparser.NoResultParser;
import com.baidu.mami.ui.order.jsonparser.OrderDetailParser;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.utils.TimeHelper;
import com.baidu.mami.view.ConfirmDialog;
import com.baidu.mami.view.ConfirmDialog.ConfirmListener;
import com.baidu.mami.view.TitleView;

public class OrderDetailActivity extends BaseActivity implements OnClickListener{

	@ViewId
	private View orderstatelayout,paylayout;
	@ViewId
	private View nowifi,loading,tvrefund;
	@ViewId
	private TextView tvcancle,tvpay;
	@ViewId
	private TextView tvstate,tvstatetxt,tvstatetime,tvtoname,tvtophone,tvaddress,tvordernum,tvordertime;
	@ViewId
	private TextView tvpostage,tvtax,tvallprice,tvphone,tvstatenote;//tvstatenote支付超时提示
	@ViewId
	private ImageView iviconfundback,ivstateicon;//出现时表示订单已退款
	@ViewId
	private View contentlayout,bottomlayout;
	@ViewId
	private TitleView titleview;
	@ViewId
	private LinearLayout productscontent;
			
	/**
	 * Last order returned by the info request. It stays null until the first success, which is why
	 * the pay click checks it before use.
	 */
	private OrderDetailEntity entity;
	
	/**
	 * Request codes passed to doGetRequest and handed back to onRequestSucceed and onRequestError,
	 * so the three calls can be told apart.
	 */
	private static final int REQUEST_ORDER_INFO=0;
	private static final int REQUEST_REFOUND=1;
	private static final int REQUEST_CANCLE=2;
	
	/**
	 * Order id read from the intent extra "orderid". Every request sends it as order_id, and the
	 * header-layout click passes it on to delivery tracking.
	 */
	private String mOrderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView injects the @ViewId fields and then calls fillStaticUI.
		setContentView(R.layout.order_detail_layout);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void fillStaticUI() {
		mOrderId=getIntent().getStringExtra("orderid");
		titleview.setTitle(this, true, "订单详情");
		
		orderstatelayout.setOnClickListener(this);
		nowifi.setOnClickListener(this);
		loading.setVisibility(View.VISIBLE);
		tvcancle.setOnClickListener(this);
		tvpay.setOnClickListener(this);
		
		// Content and bottom bar stay invisible, with the loading view shown, until the first info
		// response arrives.
		bottomlayout.setVisibility(View.INVISIBLE);
		contentlayout.setVisibility(View.INVISIBLE);
		requestInfo();
	}
	
	/**
	 * Fetches the order with OrderDetailParser, and the reply comes back as REQUEST_ORDER_INFO.
	 * Called at start, on retry, after a refund or cancel succeeds, and when payment returns OK.
	 */
	private void requestInfo() {
		String url=Configuration.getUrl("getOrderinfo");
		Params params=ParamBuilder.ks("order_id").vs(mOrderId);
		doGetRequest(REQUEST_ORDER_INFO, url, params, OrderDetailParser.class);
	}

	
	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response,
			Object[] objs) {
		// Any success clears both the loading and the no-network views before the code-specific
		// handling runs.
		loading.setVisibility(View.GONE);
		nowifi.setVisibility(View.GONE);
		
		switch(requestCode){
		case REQUEST_ORDER_INFO:
			bottomlayout.setVisibility(View.VISIBLE);
			contentlayout.setVisibility(View.VISIBLE);
			entity=(OrderDetailEntity)response.getResult();
			tvstate.setText(entity.getStatus_txt());
			tvstatetxt.setText(entity.getStatus_txt());
			// Appending "000" turns a seconds value into milliseconds before formatting, so 1234
			// becomes 1234000.
			tvstatetime.setText(TimeHelper.format("yyyy-MM-dd HH:mm",
					entity.getUpdate_time()+"000"));
			// Status picks which bars and buttons show. 1 shows the pay layout. 2 and 4 offer a
			// refund request. 5 shows the latest trace, a delivery link and a return-call dialog.
			// 6 shows the delivery link without the bottom bar. 3, 7 and 8 hide the bottom bar. A
			// value outside 1–8 leaves visibility as it was.
			int status=StringHelper.toInt(entity.getStatus());
			switch(status){
			case 1:
				orderstatelayout.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.VISIBLE);
				tvrefund.setVisibility(View.GONE);
				paylayout.setVisibility(View.VISIBLE);
				break;
			case 2:
			case 4:
				orderstatelayout.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.VISIBLE);
				tvrefund.setVisibility(View.VISIBLE);
				paylayout.setVisibility(View.GONE);
				// Refund asks for confirmation, then shows loading and sends the refund request; a
				// success reloads the order.
				tvrefund.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ConfirmDialog(OrderDetailActivity.this, "提示", "确认申请退款？", new ConfirmListener() {
									@Override
									public void onOk() {
										loading.setVisibility(View.VISIBLE);
										refound();
									}		
									@Override
									public void onCancle() {
									}
								}).show();				
					}
				});
				break;
			case 3:
				orderstatelayout.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.GONE);
				break;
			case 5:
				// The trace is optional; without it the order's own status text stays.
				if(entity.getLatest_trace()!=null){
					tvstatetxt.setText(entity.getLatest_trace().getDescription());
				}
				orderstatelayout.setVisibility(View.VISIBLE);
				ivstateicon.setImageResource(R.drawable.state_icon_road);
				orderstatelayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toDeliveryStateActivity();
					}
				});
				bottomlayout.setVisibility(View.VISIBLE);
				tvrefund.setVisibility(View.VISIBLE);
				paylayout.setVisibility(View.GONE);
				tvrefund.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no provider the number is an empty string, so the dialog still
						// opens.
						String phone=entity.getProvider()==null?"":entity.getProvider().getService_phone();
						new ConfirmDialog(OrderDetailActivity.this, "提示", "申请退货退款"+"，可拨打客户电话"+phone, new ConfirmListener() {
							@Override
							public void onOk() {
								SystemHelper.makeCall(OrderDetailActivity.this, phone);
							}
							
							@Override
							public void onCancle() {
								
							}
						}).setBtnName("取消","拨打").show();
						Sa.e("clickFundBack", "详情页");	
					}
				});
				break;
			case 6:			
				orderstatelayout.setVisibility(View.VISIBLE);
				ivstateicon.setImageResource(R.drawable.state_icon_complate);
				bottomlayout.setVisibility(View.GONE);
				orderstatelayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toDeliveryStateActivity();
					}		
				});
				break;
			case 7:
				tvstatenote.setVisibility(View.VISIBLE);
				orderstatelayout.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.GONE);
				break;
			case 8:				
				orderstatelayout.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.GONE);
				break;
			}
			// These checks run after the switch and set the timeout note, the header and the
			// refund icon for every status, including values the switch does not handle.
			if(status==7){//支付超时
				tvstatenote.setVisibility(View.VISIBLE);
			}else{
				tvstatenote.setVisibility(View.GONE);
			}
			if(status==6){
				orderstatelayout.setVisibility(View.VISIBLE);
			}	
			if(status==8){
				iviconfundback.setVisibility(View.VISIBLE);
			}else{
				iviconfundback.setVisibility(View.GONE);
			}
			tvtoname.setText("收货人："+entity.getAddressee_name());
			tvtophone.setText("电话："+entity.getAddressee_mobile());
			tvaddress.setText("收货地址："+entity.getAddressee_address());
			tvordernum.setText("订单号："+entity.getOrder_id());
			tvordertime.setText(TimeHelper.format("yyyy-MM-dd HH:mm",entity.getCreate_time()+"000"));
			// Rows are cleared first so that a reload after refund, cancel or payment does not
			// duplicate products.
			productscontent.removeAllViews();
			for(final OrderDetailCommodityEntity ce:entity.getCommoditys()){
				OrderProductHolder subHolder=new OrderProductHolder();
				View view=InjectView.inject(subHolder, R.layout.order_product_layout);
				subHolder.rivpic.load(ce.getHome_pic());
				subHolder.tvname.setText(ce.getDetail_title());
				// Deducted price is divided by 100 for display, so 12900 shows as 129. The
				// original price is compared with that result and shown unscaled: an original of
				// 150 appears, while 129 or less hides it.
				subHolder.tvprice.setText("¥"+StringHelper.floatToString(ce.getDeducted_price()/100.0f)+"元");
				if(ce.getPrice_origin()<=ce.getDeducted_price()/100.0f){
					subHolder.tvoldprice.setVisibility(View.GONE);
				}else{
					subHolder.tvoldprice.setVisibility(View.VISIBLE);
					subHolder.tvoldprice.setText("¥"+StringHelper.floatToString(ce.getPrice_origin()));
				}
				subHolder.tvnum.setText("×"+ce.getAmount());
				// The size label hides when it is empty or equals SINGLE.
				if(TextUtils.isEmpty(ce.getItem_size())||"SINGLE".equals(ce.getItem_size())){
					subHolder.tvsku.setVisibility(View.GONE);
				}else{
					subHolder.tvsku.setVisibility(View.VISIBLE);
					subHolder.tvsku.setText(ce.getItem_size());
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(OrderDetailActivity.this,ProductDetailActivity.class);
						intent.putExtra("productid",""+ce.getId());
						startActivity(intent);
					}
				});
				productscontent.addView(view);
			}
			tvpostage.setText("¥"+entity.getPostage()+"元");
			
			float tax=entity.getTax_amount();
			tvtax.setText("¥"+StringHelper.floatToString(tax)+"元");
			// setFlags replaces all paint flags, so anti-aliasing is set again afterwards. A tax
			// of 30 is struck through, while 0 or 60 is not.
			if(tax>0&&tax<=50){
				tvtax.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				tvtax.getPaint().setAntiAlias(true);
			}
			tvallprice.setText("¥"+entity.getTotal_amount()+"元");
			
			if(entity.getProvider()!=null){
				String lab="如果您有退货，换货等情况，请联系客服。电话：";
				String phoneNumber=entity.getProvider().getService_phone();
				String text = lab + phoneNumber;// 包含整个
				SpannableString spanableInfo = new SpannableString(text);  
				// Only the phone number after the label is clickable, because the span runs from
				// the label's length to the end of the text.
				int start = lab.length();
				int end = text.length();
				// The span forwards clicks to this activity's onClick, where the tvphone case
				// opens the call dialog; the movement method below is what lets the TextView
				// deliver span clicks.
				spanableInfo.setSpan(new Clickable(this), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
				tvphone.setText(spanableInfo);
				tvphone.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
			}
			break;
		case REQUEST_REFOUND:	
		case REQUEST_CANCLE:	
			// Refund and cancel replies carry no data, so a success just shows loading and fetches
			// the order again to refresh its status.
			loading.setVisibility(View.VISIBLE);
			requestInfo();
			break;
		}
	}
	
	private void toDeliveryStateActivity(){
		Intent intent=new Intent(OrderDetailActivity.this,DeliveryStateActivity.class);
		intent.putExtra("orderid",entity.getOrder_id());
		startActivity(intent);
	}
	
	
	
	/**
	 * Span that hands its clicks to the given listener and draws its text without an underline.
	 */
	class Clickable extends ClickableSpan{// 可点击的文字
		private final OnClickListener mListener;
		public Clickable(OnClickListener l) {
			mListener = l;
		}

		/*
		 * 重写父类点击事件
		 */
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		/*
		 * 重写父类updateDrawState方法，设置是否有下划线
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);// 是否有下划线
		}
	}
	
	@Override
	protected void onRequestError(int requestCode, int returnCode,
			String message, Object[] objs) {		
		// Loading hides on any error, and only a failed info request shows the retry view.
		loading.setVisibility(View.GONE);
		switch(requestCode){
		case REQUEST_ORDER_INFO:
			nowifi.setVisibility(View.VISIBLE);
			break;
		case REQUEST_REFOUND:
			// A return code of -1 shows the server message. Any other refund error offers a dialog
			// to call the provider's service number.
			if(returnCode==-1){
				SystemHelper.toast(message);
			}else{
				String phone=entity.getProvider()==null?"":entity.getProvider().getService_phone();
				new ConfirmDialog(OrderDetailActivity.this, "提示", "申请退货退款"+"，可拨打客户电话"+phone, new ConfirmListener() {
					@Override
					public void onOk() {
						SystemHelper.makeCall(OrderDetailActivity.this, phone);
					}		
					@Override
					public void onCancle() {
						
					}
				}).setBtnName("取消","拨打").show();
			}
			break;
		case REQUEST_CANCLE:
			toast(message);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the views registered in fillStaticUI and from the phone span.
		switch(v.getId()){
		case R.id.tvphone://客服
			String phone=entity.getProvider()==null?"":entity.getProvider().getService_phone();
			new ConfirmDialog(OrderDetailActivity.this, "提示", "申请退货退款"+"，可拨打客户电话:"+phone, new ConfirmListener() {
				@Override
				public void onOk() {
					SystemHelper.makeCall(OrderDetailActivity.this, phone);
				}		
				@Override
				public void onCancle() {
					
				}
			}).setBtnName("取消","拨打").show();
			break;
		case R.id.nowifi://网络错误
			// Retry after a network error repeats the info request with loading shown.
			loading.setVisibility(View.VISIBLE);
			requestInfo();
			break;
		case R.id.tvcancle:
			ConfirmDialog dialog=new ConfirmDialog(this, "提示", "确定要取消该订单吗？", new ConfirmListener() {
				@Override
				public void onOk() {
					loading.setVisibility(View.VISIBLE);
					cancleOrder();
				}			
				@Override
				public void onCancle() {
				}
			});
			dialog.show();	
			Sa.e("clickCanclePay", "详情页");
			break;
		case R.id.tvpay://跳转支付界面
			// Pay opens PayOrderActivity with the addressee, total, pay URL and order id. Its
			// result comes back to onActivityResult.
			if(entity!=null){
				Intent payIn=new Intent(OrderDetailActivity.this,PayOrderActivity.class);
				payIn.putExtra("result",
						new PayResultInfoEntity(entity.getAddressee_name(),
								entity.getAddressee_mobile(),
								entity.getAddressee_address(),entity.getTotal_amount()));
				payIn.putExtra("url",entity.getPay_url());
				payIn.putExtra("orderid",entity.getOrder_id());
				startActivityForResult(payIn, 0);
				Sa.e("clickToPay", "详情页");	
			}
			break;
		case R.id.orderstatelayout:
			Intent intent=new Intent(OrderDetailActivity.this,DeliveryStateActivity.class);
			intent.putExtra("orderid",mOrderId);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from the payment screen reloads the order to show its new status; other
		// results leave the page unchanged.
		if(resultCode==RESULT_OK)
		requestInfo();
	}
	
	/**
	 * Sends the cancel request. A failure is toasted in onRequestError, and a success reloads the
	 * order.
	 */
	private void cancleOrder(){
		String url=Configuration.getUrl("cancelOrder");
		Params params=ParamBuilder.ks("order_id").vs(mOrderId);
		doGetRequest(REQUEST_CANCLE, url, params, NoResultParser.class);
	}
	
	/**
	 * Asks for a refund; the reply arrives as REQUEST_REFOUND and is handled in onRequestSucceed
	 * or onRequestError.
	 */
	private void refound(){
		String url=Configuration.getUrl("askrefundorder");
		Params params=ParamBuilder.ks("order_id").vs(mOrderId);
		doGetRequest(REQUEST_REFOUND, url, params, NoResultParser.class);
	}
	
	
	
}
