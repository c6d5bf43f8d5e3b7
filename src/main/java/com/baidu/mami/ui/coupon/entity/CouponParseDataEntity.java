/*
 * Target type that CouponParser fills from the coupon JSON, with usable and unusable coupons in
 * separate lists and one explanation block.
 */
package com.baidu.mami.ui.coupon.entity;

import java.util.ArrayList;
import java.util.List;

public class CouponParseDataEntity {
	
	/**
	 * Both lists start empty so that a JSON reply without one of these keys still gives an empty
	 * list rather than null.
	 */
	private List<CouponEntity> valid = new ArrayList<CouponEntity>();
	
	private List<CouponEntity> invalid = new ArrayList<CouponEntity>();
	
	private ExplainEntity explain;

	public List<CouponEntity> getValid() {
		return valid;
	}

	public void setValid(List<CouponEntity> valid) {
		this.valid = valid;
	}

	public List<CouponEntity> getInvalid() {
		return invalid;
	}

	public void setInvalid(List<CouponEntity> invalid) {
		this.invalid = invalid;
	}

	public ExplainEntity getExplain() {
		return explain;
	}

	public void setExplain(ExplainEntity explain) {
		this.explain = explain;
	}

}
