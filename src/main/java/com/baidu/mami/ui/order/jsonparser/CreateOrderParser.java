/*
 * Parses the create-order response body into one CreateOrderEntity via FastJson.parseEntity,
 * returning whatever object that call produces.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.CreateOrderEntity;
import com.baidu.mami.utils.FastJson;

public class CreateOrderParser extends JsonParser<CreateOrderEntity> {

    @Override
    protected CreateOrderEntity parserResult(String resultJson) throws Exception {
        return FastJson.parseEntity(resultJson, CreateOrderEntity.class);
    }

}
