/*
 * Parses the response body into a single CreateOrderInfoEntity through FastJson.parseEntity and
 * returns that object to the network layer unchanged.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.CreateOrderInfoEntity;
import com.baidu.mami.utils.FastJson;

public class CreateOrderInfoParser extends JsonParser<CreateOrderInfoEntity> {

    @Override
    protected CreateOrderInfoEntity parserResult(String resultJson) throws Exception {
        return FastJson.parseEntity(resultJson, CreateOrderInfoEntity.class);
    }

}
