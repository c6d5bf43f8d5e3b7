/*
 * Response data for a coupon list: the paged list fields it inherits, plus the explanation block
 * returned with it.
 */
package com.baidu.mami.ui.coupon.entity;

import com.baidu.mami.entity.PagesEntity;

public class CouponDataEntity extends PagesEntity<Object> {
	
	private ExplainEntity explain;

	public ExplainEntity getExplain() {
		return explain;
	}

	public void setExplain(ExplainEntity explain) {
		this.explain = explain;
	}

}
