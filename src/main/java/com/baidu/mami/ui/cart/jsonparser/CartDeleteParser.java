/*
 * Maps the delete response to true only when the body reads true, ignoring case; otherwise false.
 */
package com.baidu.mami.ui.cart.jsonparser;

import com.baidu.mami.netframework.JsonParser;

public class CartDeleteParser extends JsonParser<Boolean>  {

	@Override
	protected Boolean parserResult(String resultJson) throws Exception {
		return Boolean.valueOf(resultJson);
	}

}
