/*
 * Banner carousel that, after normal measurement, sets its own layout height from its measured
 * width so the banner keeps a 540 by 258 proportion.
 */
package com.baidu.mami.ui.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mami.view.focusview.BannerView;

public class FlashSaleBannerView extends BannerView {

	public FlashSaleBannerView(Context context) {
		super(context);
	}
	
	public FlashSaleBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlashSaleBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 // keep the banner picture's 540x258 aspect ratio
		 double h=258;
		 double w=540;
		 int newW = getMeasuredWidth();
		 // For a 1080-pixel width: 1080 * 258 / 540 = 516 pixels; the int cast drops any fraction.
		 int newH = (int) (newW* h / w);
		 ViewGroup.LayoutParams params=getLayoutParams();
		 params.height = newH;
		 setLayoutParams(params);
	}
}
