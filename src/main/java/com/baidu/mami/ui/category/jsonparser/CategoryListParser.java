/*
 * Parses a paged category response into a CategorysEntity of CategoryListEntity items. It then
 * copies the item count, current page and page count from its nested pagination object into the
 * entity's rowcount, pageindex and pagecount fields.
 */
package com.baidu.mami.ui.category.jsonparser;

import com.alibaba.fastjson.TypeReference;
import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.category.entity.CategoryListEntity;
import com.baidu.mami.ui.category.entity.CategorysEntity;
import com.baidu.mami.utils.FastJson;

public class CategoryListParser extends JsonParser<PagesEntity> {

    @Override
    protected CategorysEntity parserResult(String resultJson) throws Exception {
        // The anonymous TypeReference keeps the generic item type, so the list elements are built
        // as CategoryListEntity.
        CategorysEntity entity = FastJson.parseEntity(resultJson, new TypeReference<CategorysEntity<CategoryListEntity>>() {
        });

        entity.setRowcount(entity.getPagination().getItemCount());
        entity.setPageindex(entity.getPagination().getCurrentPage());
        entity.setPagecount(entity.getPagination().getPageCount());
        return entity;
    }
}
