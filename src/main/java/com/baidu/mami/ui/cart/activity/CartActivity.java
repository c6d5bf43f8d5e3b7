/*
 * Shows the cart as a standalone screen: a titled page whose root layout holds a CartView. The
 * view is built in fillStaticUI, loaded right away, and reloaded whenever a child activity returns
 * RESULT_OK.
 */
package com.baidu.mami.ui.cart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.view.CartView;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.view.TitleView;

public class CartActivity extends BaseActivity {
	private CartView mCartView;
	@ViewId private TitleView titleview;
	@ViewId private LinearLayout rootlayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cart_layout);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, "购物车");
		mCartView = new CartView(this);
		rootlayout.addView(mCartView);
		mCartView.refresh();
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity entity,
			Object[] objs) {
		
	}

	@Override
	protected void onRequestError(int action, int returnCode, String error,
			Object[] objs) {
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code counts, so every child screen that finishes with RESULT_OK, such as
		// order submission, reloads the cart.
		if(resultCode==Activity.RESULT_OK){
			LogHelper.i(this,"已经出发提单操作，刷新购物车");
			mCartView.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
}
