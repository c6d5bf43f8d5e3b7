/*
 * Parses an order-info response into a single OrderInfoEntity via FastJson.parseEntity, adding
 * nothing to the parsed object.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.OrderInfoEntity;
import com.baidu.mami.utils.FastJson;

public class OrderInfoParser extends JsonParser<OrderInfoEntity> {

    @Override
    protected OrderInfoEntity parserResult(String resultJson) throws Exception {
        return FastJson.parseEntity(resultJson, OrderInfoEntity.class);
    }

}
