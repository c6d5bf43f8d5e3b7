/*
 * Turns the add-to-cart response into a Boolean by reading the overflow key of the result object;
 * org.json throws if that key is missing.
 */
package com.baidu.mami.ui.cart.jsonparser;

import com.baidu.mami.netframework.JsonParser;

import org.json.JSONObject;

/**
 *
 * 返回购物车是否超出上限
 *
 */
public class CartAddParser extends JsonParser<Boolean> {

    @Override
    protected Boolean parserResult(String resultJson) throws Exception {
        JSONObject resultJob = new JSONObject(resultJson);
        return resultJob.getBoolean("overflow");
    }

}
