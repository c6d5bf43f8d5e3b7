/*
 * Parses a JSON response body into a list of CateMapEntity objects through the FastJson helper, as
 * the parserResult step of a JsonParser.
 */
package com.baidu.mami.ui.category.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.category.entity.CateMapEntity;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class CateMapParser extends JsonParser<List<CateMapEntity>>{

    @Override
    protected List<CateMapEntity> parserResult(String resultJson) throws Exception {
        return FastJson.parseList(resultJson, CateMapEntity.class);
    }
}
