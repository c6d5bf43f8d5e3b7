/*
 * Maps the entire price-sum response body straight onto a CartSumPriceEntity with FastJson, with
 * no field-by-field handling here.
 */
package com.baidu.mami.ui.cart.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.cart.entity.CartSumPriceEntity;
import com.baidu.mami.utils.FastJson;

public class CartSumPriceParser extends JsonParser<CartSumPriceEntity> {

	@Override
	protected CartSumPriceEntity parserResult(String resultJson)
			throws Exception {

		return FastJson.parseEntity(resultJson, CartSumPriceEntity.class);
	}

}
