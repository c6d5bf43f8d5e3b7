/*
 * Carries the flash-sale response: banners, the vip section and the activity page, on top of the
 * paging fields of PagesEntity. FlashSaleParser copies the activity's pagination and promotions
 * into those inherited fields; every field starts non-null.
 */
package com.baidu.mami.ui.flashsale.entity;

import com.baidu.mami.entity.PagesEntity;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleEntity extends PagesEntity{
	
	private List<BannerEntity> banner=new ArrayList<BannerEntity>();
	
	private FlashSaleVipEntity vip=new FlashSaleVipEntity();
	
	private ActivityEntity activity=new ActivityEntity();

	public List<BannerEntity> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerEntity> banner) {
		this.banner = banner;
	}

	public ActivityEntity getActivity() {
		return activity;
	}

	public void setActivity(ActivityEntity activity) {
		this.activity = activity;
	}

	public FlashSaleVipEntity getVip() {
		return vip;
	}

	public void setVip(FlashSaleVipEntity vip) {
		this.vip = vip;
	}
}
