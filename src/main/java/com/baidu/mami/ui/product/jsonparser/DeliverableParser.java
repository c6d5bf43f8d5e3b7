/*
 * Maps a JSON response body directly onto a DeliverableEntity with the FastJson helper. Any
 * exception it throws passes out of parserResult.
 */
package com.baidu.mami.ui.product.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.product.entity.DeliverableEntity;
import com.baidu.mami.utils.FastJson;

public class DeliverableParser extends JsonParser<DeliverableEntity>
{
    @Override
    protected DeliverableEntity parserResult(String json) throws Exception
    {
        return FastJson.parseEntity(json, DeliverableEntity.class);
    }

}
