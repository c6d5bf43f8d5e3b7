/*
 * Parses a JSON array response into a list of strings with the FastJson list helper.
 */
package com.baidu.mami.ui.product.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class StringListParser extends JsonParser<List<String>>
{
    @Override
    protected List<String> parserResult(String json) throws Exception
    {
        return FastJson.parseList(json, String.class);
    }

}
