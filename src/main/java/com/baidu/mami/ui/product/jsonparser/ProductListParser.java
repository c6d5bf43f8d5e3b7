/*
 * Parses a paged product list into a ProductListEntity whose items are ProductEntity. It then
 * copies the pagination block's item count, current page and page count into the entity's own
 * rowcount, pageindex and pagecount fields.
 */
package com.baidu.mami.ui.product.jsonparser;

import com.alibaba.fastjson.TypeReference;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.product.entity.ProductEntity;
import com.baidu.mami.ui.product.entity.ProductListEntity;
import com.baidu.mami.utils.FastJson;

public class ProductListParser extends JsonParser<ProductListEntity>
{
    @Override
    protected ProductListEntity parserResult(String json) throws Exception
    {
        ProductListEntity e = FastJson.parseEntity(json,
                new TypeReference<ProductListEntity<ProductEntity>>()
                {
                });
        // getPagination() must return non-null here, or these three copies throw.
        e.setRowcount(e.getPagination().getItemCount());
        e.setPageindex(e.getPagination().getCurrentPage());
        e.setPagecount(e.getPagination().getPageCount());
        return e;
    }

}
