/*
 * Parses a JSON response body into one CateGradeEntity through the FastJson helper, as the
 * parserResult step of a JsonParser.
 */
package com.baidu.mami.ui.category.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.category.entity.CateGradeEntity;
import com.baidu.mami.utils.FastJson;

public class CateGrideParser extends JsonParser<CateGradeEntity>{

    @Override
    protected CateGradeEntity parserResult(String resultJson) throws Exception {
        return FastJson.parseEntity(resultJson,CateGradeEntity.class);
    }
}
