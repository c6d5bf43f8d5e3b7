/*
 * Parses a province response body into a list of plain strings using FastJson.parseList with
 * String elements.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class ProvinceParser extends JsonParser<List<String>> {

    @Override
    protected List<String> parserResult(String resultJson) throws Exception {
        return FastJson.parseList(resultJson, String.class);
    }

}
