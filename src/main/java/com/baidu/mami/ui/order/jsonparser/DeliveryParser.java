/*
 * Parses a delivery response, a plain JSON list of DeliveryEntity, and wraps it as one page of a
 * PagesEntity for paged list consumers.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.DeliveryEntity;
import com.baidu.mami.utils.FastJson;

import java.util.List;

public class DeliveryParser extends JsonParser<PagesEntity<DeliveryEntity>> {

    @Override
    protected PagesEntity<DeliveryEntity> parserResult(String resultJson) throws Exception {
        List<DeliveryEntity> list = FastJson.parseList(resultJson, DeliveryEntity.class);
        PagesEntity<DeliveryEntity> pages =
                new PagesEntity<DeliveryEntity>();
        pages.setList(list);
        // The whole list is one page: with 7 entries the result reads page 1 of 1 with a row count
        // of 7.
        pages.setPagecount(1);
        pages.setPageindex(1);
        pages.setRowcount(list.size());
        return pages;
    }

}
