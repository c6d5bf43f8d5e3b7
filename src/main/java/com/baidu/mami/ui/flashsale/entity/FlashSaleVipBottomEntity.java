/*
 * Bean of an image address string and an int value. value is 0 until set.
 */
package com.baidu.mami.ui.flashsale.entity;

/**
 * VIP区下方的图块：value 为点击打开的分类id。
 */
public class FlashSaleVipBottomEntity {

	private String imgSrc;
	private int value;

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
