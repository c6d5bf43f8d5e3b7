/*
 * Parses a JSON response body into a list of CateFilterEntity objects through the FastJson helper,
 * as the parserResult step of a JsonParser.
 */
package com.baidu.mami.ui.category.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.category.entity.CateFilterEntity;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class CateFilterParser extends JsonParser<List<CateFilterEntity>> {

	@Override
	protected List<CateFilterEntity> parserResult(String resultJson)
			throws Exception {
		return FastJson.parseList(resultJson, CateFilterEntity.class);
	}

}
