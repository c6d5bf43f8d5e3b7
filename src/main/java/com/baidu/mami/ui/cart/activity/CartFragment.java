/*
 * Embeds the same CartView as a tab page. The layout id comes from onCreateGetLayoutId, the view
 * is built and loaded in fillStaticUI, resume is forwarded to it, and an OK result from a child
 * screen reloads it.
 */
package com.baidu.mami.ui.cart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseFragment;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.view.CartView;
import com.baidu.mami.utils.LogHelper;

public class CartFragment extends BaseFragment {
	@ViewId private LinearLayout rootlayout;
	private CartView mCartView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected int onCreateGetLayoutId() {
		return R.layout.cart_fragment;
	}
	
	@Override
	protected void fillStaticUI() {
		mCartView = new CartView(getActivity());
		rootlayout.addView(mCartView);
		mCartView.refresh();
	}

	@Override
	public void onResume() {
		// Relies on fillStaticUI having already created mCartView; if it is still null here, this
		// call throws.
		mCartView.onResume();
		super.onResume();
	}
	
	protected void onRequestSucceed(int reqestCode, ResponseEntity entity,
			Object[] extdata) {
	}

	@Override
	protected void onRequestError(int reqestCode, int errorCode, String error,
			Object[] extdata) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// As in the activity, the request code is ignored; any RESULT_OK from a child screen
		// refreshes the cart.
		if(resultCode==getActivity().RESULT_OK){
			LogHelper.i(this,"已经出发提单操作，刷新购物车");
			mCartView.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
