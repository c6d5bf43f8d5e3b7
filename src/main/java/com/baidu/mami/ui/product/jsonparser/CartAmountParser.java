/*
 * Returns the integer under the response's "amount" key; getInt throws if that key is missing or
 * is not a number.
 */
package com.baidu.mami.ui.product.jsonparser;

import com.baidu.mami.netframework.JsonParser;

import org.json.JSONObject;

public class CartAmountParser extends JsonParser<Integer>
{
    @Override
    protected Integer parserResult(String json) throws Exception
    {
        JSONObject obj = new JSONObject(json);
        return obj.getInt("amount");
    }
}
