/*
 * Parses the response JSON into a StartEntity through FastJson, for the network layer's JsonParser
 * base.
 */
package com.baidu.mami.ui.mycenter.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.mycenter.entity.StartEntity;
import com.baidu.mami.utils.FastJson;

public class StartParser extends JsonParser<StartEntity> {

	@Override
	protected StartEntity parserResult(String resultJson) throws Exception {
		return FastJson.parseEntity(resultJson, StartEntity.class);
	}
}
