/*
 * Pairs a banner picture with the link for that banner; GroupBuyHeaderView shows the pictures and
 * passes the tapped banner's link to WebActivity.
 */
package com.baidu.mami.ui.flashsale.entity;

public class BannerEntity {
	
	private String activity_banner_url;
	
	private String activity_banner_pic;

	public String getActivity_banner_url() {
		return activity_banner_url;
	}

	public void setActivity_banner_url(String activity_banner_url) {
		this.activity_banner_url = activity_banner_url;
	}

	public String getActivity_banner_pic() {
		return activity_banner_pic;
	}

	public void setActivity_banner_pic(String activity_banner_pic) {
		this.activity_banner_pic = activity_banner_pic;
	}

}
