/*
 * Parses a city-list response body into a list of CityEntity objects through FastJson.parseList,
 * with no further processing of the result.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.CityEntity;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class CitysParser extends JsonParser<List<CityEntity>> {

    @Override
    protected List<CityEntity> parserResult(String resultJson) throws Exception {
        return FastJson.parseList(resultJson, CityEntity.class);
    }

}
