/*
 * Parses an order-detail response body into one OrderDetailEntity by handing the JSON to
 * FastJson.parseEntity with that class.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.OrderDetailEntity;
import com.baidu.mami.utils.FastJson;

public class OrderDetailParser extends JsonParser<OrderDetailEntity> {

    @Override
    protected OrderDetailEntity parserResult(String resultJson) throws Exception {
        return FastJson.parseEntity(resultJson, OrderDetailEntity.class);
    }

}
