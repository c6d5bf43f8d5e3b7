/*
 * Getter/setter bean for one sale row: id, name, picture string, current price and discount text.
 */
package com.baidu.mami.ui.flashsale.entity;

/**
 * 一个特卖活动：首页列表的一行，点击打开该活动的商品列表。
 */
public class PromotionEntity {

	private int id;
	private String name;
	private String pic_index;
	/**
	 * Held as a float, so a decimal price such as 9.9 is stored only approximately.
	 */
	private float price_now;
	/**
	 * A string, not a number, so it is shown exactly as received.
	 */
	private String discount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic_index() {
		return pic_index;
	}

	public void setPic_index(String pic_index) {
		this.pic_index = pic_index;
	}

	public float getPrice_now() {
		return price_now;
	}

	public void setPrice_now(float price_now) {
		this.price_now = price_now;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
