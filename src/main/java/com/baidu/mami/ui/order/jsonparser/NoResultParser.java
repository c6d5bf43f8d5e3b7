/*
 * Parser for responses whose body is ignored: parserResult always returns null.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;

public class NoResultParser extends JsonParser {

    @Override
    protected Object parserResult(String resultJson) throws Exception {
        return null;
    }

}
