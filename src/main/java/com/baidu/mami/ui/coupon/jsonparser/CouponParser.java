/*
 * Turns the coupon JSON into one flat mixed list for display. Valid coupons come first, marked
 * valid, then one String separator and the invalid coupons, marked invalid. The explanation entity
 * closes the list.
 */
package com.baidu.mami.ui.coupon.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.coupon.entity.CouponEntity;
import com.baidu.mami.ui.coupon.entity.CouponParseDataEntity;
import com.baidu.mami.utils.FastJson;

import java.util.ArrayList;
import java.util.List;

public class CouponParser extends JsonParser<List<Object>> {

	@Override
	protected List<Object> parserResult(String resultJson) throws Exception {
		CouponParseDataEntity entity = FastJson.parseEntity(resultJson,
				CouponParseDataEntity.class);

		List<Object> list = new ArrayList<Object>();

		// The valid flag is set from the list each coupon came from, so a flag sent inside the
		// JSON is overwritten.
		for (CouponEntity e : entity.getValid()) {
			e.setValid(true);
			list.add(e);
		}
		
		// The separator String sits between the two groups only when there is at least one invalid
		// coupon. Code reading the list can tell the separator from coupons by its type.
		if (entity.getInvalid().size() != 0) {
			list.add("这个是lab");

			for (CouponEntity e : entity.getInvalid()) {
				e.setValid(false);
				list.add(e);
			}
		}
		
		// The explanation is appended only when at least one coupon was added. For example, 2
		// valid and 0 invalid give 3 items, and 0 and 0 give an empty list.
		if (list.size()>0) list.add(entity.getExplain());
		
		return list;
	}

}
