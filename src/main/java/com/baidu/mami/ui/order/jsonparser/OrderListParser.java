/*
 * Parses an order-list response into an OrderListEntity, then copies its counts and order list
 * into a PagesEntity for paged list views.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.order.entity.OrderEntity;
import com.baidu.mami.ui.order.entity.OrderListEntity;
import com.baidu.mami.utils.FastJson;

public class OrderListParser extends JsonParser<PagesEntity<OrderEntity>> {

    @Override
    protected PagesEntity<OrderEntity> parserResult(String resultJson) throws Exception {
        OrderListEntity e = FastJson.parseEntity(resultJson, OrderListEntity.class);
        PagesEntity<OrderEntity> pages = new PagesEntity<OrderEntity>();
        // total_quantity becomes the row count and page_quantity the page count.
        pages.setRowcount(e.getTotal_quantity());
        pages.setPagecount(e.getPage_quantity());
        // The page index is not set here, so the PagesEntity keeps whatever value it starts with.
        pages.setList(e.getList());
        return pages;
    }

}
