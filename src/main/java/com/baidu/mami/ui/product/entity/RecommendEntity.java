/*
 * Data holder for one recommended product: an id, a title, a picture and two float prices. Unlike
 * ProductEntity it has no brand, stock or deduction fields. Prices read 0 when unset and can be
 * formatted with StringHelper.floatToString.
 */
package com.baidu.mami.ui.product.entity;

/**
 * 商品详情底部的推荐商品
 */
public class RecommendEntity {

    private int id;
    private String title;
    private String pic;
    private float price;
    private float price_origin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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
}
