/*
 * Maps a JSON response body directly onto a ProductInfoEntity with the FastJson helper. Any
 * exception it throws passes out of parserResult.
 */
package com.baidu.mami.ui.product.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.product.entity.ProductInfoEntity;
import com.baidu.mami.utils.FastJson;

public class ProductInfoParser extends JsonParser<ProductInfoEntity>
{
    @Override
    protected ProductInfoEntity parserResult(String json) throws Exception
    {
        return FastJson.parseEntity(json, ProductInfoEntity.class);
    }

}
