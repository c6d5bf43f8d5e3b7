/*
 * Plain data record for one search result; SearchListAdapter reads its picture, texts, prices and
 * tag list.
 */
package com.baidu.mami.ui.category.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchEntity {

    private String id;
    private String home_pic;
    private String home_desc;
    /**
     * Prices are floats that default to 0 and are formatted by the adapter.
     */
    private float price;
    private float price_origin;
    private String home_title;
    /**
     * Starts as an empty list, so a result with no tags binds with an empty tag strip. setTags
     * replaces the reference, so a null passed there would reach the adapter's loop.
     */
    private List<SearchTagEntity> tags = new ArrayList<SearchTagEntity>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public void setHome_pic(String home_pic) {
        this.home_pic = home_pic;
    }

    public String getHome_desc() {
        return home_desc;
    }

    public void setHome_desc(String home_desc) {
        this.home_desc = home_desc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(float price_origin) {
        this.price_origin = price_origin;
    }

    public String getHome_title() {
        return home_title;
    }

    public void setHome_title(String home_title) {
        this.home_title = home_title;
    }

    public List<SearchTagEntity> getTags() {
        return tags;
    }

    public void setTags(List<SearchTagEntity> tags) {
        this.tags = tags;
    }

}
