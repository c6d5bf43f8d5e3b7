/*
 * Turns the add-address response into no result: parserResult returns null for any JSON.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;

public class AddAddressParser extends JsonParser {

    @Override
    protected String parserResult(String resultJson) throws Exception {
        return null;
    }

}
