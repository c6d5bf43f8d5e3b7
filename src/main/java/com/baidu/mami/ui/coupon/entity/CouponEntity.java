/*
 * Getter/setter bean for a coupon's three text fields, an int amount and a validity flag.
 */
package com.baidu.mami.ui.coupon.entity;

/**
 * 一张优惠券；valid 由 CouponParser 按所在列表设置。
 */
public class CouponEntity {

	private String title;
	private String subTitle;
	private String detail;
	private int amount;
	/**
	 * Defaults to false, so a coupon never passed to setValid(true) reads as invalid.
	 */
	private boolean valid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
