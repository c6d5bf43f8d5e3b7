/*
 * Parses an address-list response body into a list of AddressEntity objects by passing the JSON
 * straight to FastJson.parseList with that element type.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.AddressEntity;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class AddressListParser extends JsonParser<List<AddressEntity>> {

    @Override
    protected List<AddressEntity> parserResult(String resultJson) throws Exception {
        return FastJson.parseList(resultJson, AddressEntity.class);
    }

}
