/*
 * Splits the vip section's entries into a top list and a bottom list. Each list starts as an empty
 * ArrayList, so callers can iterate it before any data is set.
 */
package com.baidu.mami.ui.flashsale.entity;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleVipEntity {
	
	private List<FlashSaleVipTopEntity> top = new ArrayList<FlashSaleVipTopEntity>();
	
	private List<FlashSaleVipBottomEntity> bottom = new ArrayList<FlashSaleVipBottomEntity>();

	public List<FlashSaleVipTopEntity> getTop() {
		return top;
	}

	public void setTop(List<FlashSaleVipTopEntity> top) {
		this.top = top;
	}

	public List<FlashSaleVipBottomEntity> getBottom() {
		return bottom;
	}

	public void setBottom(List<FlashSaleVipBottomEntity> bottom) {
		this.bottom = bottom;
	}
	
}
