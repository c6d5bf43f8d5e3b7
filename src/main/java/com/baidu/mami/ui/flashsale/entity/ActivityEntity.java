/*
 * Holds one page of promotion entries with its pagination data; both fields start non-null, so a
 * fresh instance can be read before any setter runs.
 */
package com.baidu.mami.ui.flashsale.entity;

import com.baidu.mami.entity.PaginationEntity;

import java.util.ArrayList;
import java.util.List;

public class ActivityEntity {

	private PaginationEntity pagination=new PaginationEntity();
	
	private List<PromotionEntity> list = new ArrayList<PromotionEntity>();

	public PaginationEntity getPagination() {
		return pagination;
	}

	public void setPagination(PaginationEntity pagination) {
		this.pagination = pagination;
	}

	public List<PromotionEntity> getList() {
		return list;
	}

	public void setList(List<PromotionEntity> list) {
		this.list = list;
	}

}
