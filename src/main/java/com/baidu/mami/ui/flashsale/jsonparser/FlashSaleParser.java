/*
 * Parses the flash-sale JSON into a FlashSaleEntity, then lifts the nested activity's page count,
 * row count, page index and promotion entries into the inherited paging fields.
 */
package com.baidu.mami.ui.flashsale.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.flashsale.entity.ActivityEntity;
import com.baidu.mami.ui.flashsale.entity.FlashSaleEntity;
import com.baidu.mami.utils.FastJson;

public class FlashSaleParser extends JsonParser<FlashSaleEntity> {

	@Override
	protected FlashSaleEntity parserResult(String resultJson) throws Exception {
		FlashSaleEntity result=FastJson.parseEntity(resultJson, FlashSaleEntity.class);
		ActivityEntity activity=result.getActivity();
		// With no activity in the result, the paging fields keep their defaults. addAll appends to
		// the inherited list rather than replacing it.
		if (activity!=null){
			result.setPagecount(activity.getPagination().getPageCount());
			result.setRowcount(activity.getPagination().getItemCount());
			result.setPageindex(activity.getPagination().getCurrentPage());
			result.getList().addAll(activity.getList());
		}
		return result;
	}

}
