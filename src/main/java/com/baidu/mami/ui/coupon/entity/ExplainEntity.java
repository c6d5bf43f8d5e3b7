/*
 * Bean of a title and a list of lines. text is null, not empty, until setText is called.
 */
package com.baidu.mami.ui.coupon.entity;

import java.util.List;

/**
 * 优惠券使用说明，text 每项一行。
 */
public class ExplainEntity {

	private String title;
	private List<String> text;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getText() {
		return text;
	}

	public void setText(List<String> text) {
		this.text = text;
	}
}
