/*
 * Parses a paged search response into a SearchDataEntity of SearchEntity items. It then copies the
 * item count, current page and page count from the nested pagination object into the entity's
 * rowcount, pageindex and pagecount fields.
 */
package com.baidu.mami.ui.category.jsonparser;

import com.alibaba.fastjson.TypeReference;
import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.category.entity.SearchDataEntity;
import com.baidu.mami.ui.category.entity.SearchEntity;
import com.baidu.mami.utils.FastJson;

public class SearchListParser extends JsonParser<PagesEntity> {

	@Override
	protected SearchDataEntity<SearchEntity> parserResult(String resultJson) throws Exception {
		// The anonymous TypeReference keeps the generic argument, so the list elements are built
		// as SearchEntity.
		SearchDataEntity<SearchEntity>entity = FastJson.parseEntity(resultJson,
				new TypeReference<SearchDataEntity<SearchEntity>>() {
		}); 
		
		entity.setRowcount(entity.getPagination().getItemCount());
		entity.setPageindex(entity.getPagination().getCurrentPage());
		entity.setPagecount(entity.getPagination().getPageCount());
		return entity;
	}
}
