/*
 * Getter/setter bean for a tile's cls string, image, title and abs text, plus a promotion id. All
 * strings start null.
 */
package com.baidu.mami.ui.flashsale.entity;

/**
 * VIP区上方的图块：cls 为 left 或 right，点击打开 promotionid 的商品列表。
 */
public class FlashSaleVipTopEntity {

	private String cls;
	private String imgSrc;
	private String title;
	private String abs;
	/**
	 * An int id that is 0 until setPromotionid is called.
	 */
	private int promotionid;

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbs() {
		return abs;
	}

	public void setAbs(String abs) {
		this.abs = abs;
	}

	public int getPromotionid() {
		return promotionid;
	}

	public void setPromotionid(int promotionid) {
		this.promotionid = promotionid;
	}
}
