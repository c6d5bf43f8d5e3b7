/*
 * Bottom popup that offers a camera or photo-album choice. init inflates the layout through
 * InjectView, which fills the @ViewId fields, and wraps it in a focusable PopupWindow. show wires
 * both rows to the given callback and shows the popup at the bottom of the parent's window, and
 * dismiss closes it. OnCallback.NULL is a callback that does nothing.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.baidu.mami.R;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;

public class PicSelecterPop {
	private PopupWindow mPopupWindow;
	@ViewId
	private View cameralayout;
	@ViewId
	private View photoalbumlayout;

	public PicSelecterPop(Context context) {
		init();
	}
	
	private void init(){
		View view = InjectView.inject(this, R.layout.pic_selecter_pop_layout);
		mPopupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
	}
	
	
	/**
	 * Both click listeners are replaced on each call, so only the latest callback gets clicks. The
	 * popup stays open after a choice, so the caller has to call dismiss.
	 */
	public void show(View parent,final OnCallback callback){
		View.OnClickListener lis = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One listener serves both rows and dispatches by view id; any other id is
				// ignored.
				switch (v.getId()) {
	            case R.id.photoalbumlayout:
	            	callback.onPhotoalbumalClick();
	                break;
	            case R.id.cameralayout:
	            	callback.onTakePicClick();
	                break;
	                default:
	            }	
			}
		};
		photoalbumlayout.setOnClickListener(lis);
		cameralayout.setOnClickListener(lis);
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}


	public void dismiss(){
		mPopupWindow.dismiss();
	}
	/***
	 * PopWindow 事件回调
	 * */
	public interface OnCallback{
		/**
		 * No-op implementation for callers that need a non-null callback.
		 */
		OnCallback NULL = new OnCallback(){
			@Override
			public void onTakePicClick() {
			}
			@Override
			public void onPhotoalbumalClick() {
			}
		};
		/**
		 * 拍摄照片
		 * */
		void onTakePicClick();
		/**
		 * 选取图片
		 * */
		void onPhotoalbumalClick();
	}
}
