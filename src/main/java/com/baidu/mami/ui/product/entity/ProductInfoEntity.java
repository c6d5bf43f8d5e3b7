/*
 * Holds the detail data of one product as mutable fields, each with a getter and setter. Every
 * list and map field starts as an empty collection, so its getter returns a non-null value unless
 * a setter was given null. String fields and provider start as null, and number and flag fields
 * start at zero or false. Setters store the given reference as is, so a list passed in or read out
 * is shared with the caller and changes show on both sides.
 */
package com.baidu.mami.ui.product.entity;

import com.baidu.mami.ui.cart.entity.SkuItemEntity;
import com.baidu.mami.ui.order.entity.ProviderEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 *
 */
public class ProductInfoEntity {

    /**
     * Fields carry the same names as the keys of the product detail data.
     */
    private String home_pic;//商品主图
    private String detail_title;//详情标题(6)
    private String detail_desc;//详情描述(7)
    /**
     * The product id is an int, while storeroom_id is a String, so the two are compared
     * differently.
     */
    private int id;//商品id
    private String brand;//品牌
    private String supplier;//货源(1)
    private String discount;//折扣(6/7)
    private String h5link;      //商品详情h5地址
    private String source;//商品来源(2)
    private String origin;//原产地(3)
    private String score;//口碑(7)
    private String fit_for_age;//适宜年龄(4)
    /**
     * This is stored as an int, not a boolean, so any value other than the two listed passes
     * through unchanged.
     */
    private int is_freeship;//1:包邮  0:不包邮
    private int comment_num;//评论数量
    private String storeroom_id;//仓库id
    /**
     * stock, maxpurchase and minpurchase default to 0 when never set, which cannot be told apart
     * from a real zero.
     */
    private int stock;//库存
    private int maxpurchase;//最大购买量
    private int minpurchase;//最小购买量
    /**
     * start_time and end_time are stored as given, with no check that start comes before end.
     */
    private long start_time;//虚拟空振商品倒计时开始时间
    private long end_time;//虚拟空振商品倒计时结束时间
    /**
     * This is read through is_empty() rather than an is-prefixed getter like isNeed_check_address.
     */
    private boolean is_empty;//是否是虚拟空振
    private String home_title;
    private List<String> detail_pics = new ArrayList<>();//详情图片

    /**
     * Supplier details come in three shapes: a list of strings, a key-value map and a list of
     * SupplierEntity.
     */
    private List<String> supplier_desc = new ArrayList<>();
    /**
     * This is a HashMap, so iterating supplier_info gives no fixed key order.
     */
    private Map<String, String> supplier_info = new HashMap<>();
    private List<SupplierEntity> supplier_info_ary = new ArrayList<>();

    /**
     * Prices are floats, so decimal amounts such as 0.1 are held approximately.
     */
    private float price_origin;//原价
    private float price;//价格(portion)

    /**
     * Postage is an int, unlike the float prices, so it cannot hold a fractional amount.
     */
    private int postage;//运费

    private List<PurchaseInfoEntity> purchase_info_ary = new ArrayList<>();//益点说明
    private ProviderEntity provider;//服务商
    private List<String> tags = new ArrayList<>();//商品标签
    private List<SuperTagEntity> superTags = new ArrayList<>();

    private List<SkuItemEntity> sku_items = new ArrayList<>();//Sku

    private List<RecommendEntity> recommend = new ArrayList<>();

    private boolean need_check_address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public void setHome_pic(String home_pic) {
        this.home_pic = home_pic;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFit_for_age() {
        return fit_for_age;
    }

    public void setFit_for_age(String fit_for_age) {
        this.fit_for_age = fit_for_age;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this entity.
     */
    public List<String> getDetail_pics() {
        return detail_pics;
    }

    /**
     * Replaces the reference. Passing null makes getDetail_pics return null, which drops the
     * empty-list default.
     */
    public void setDetail_pics(List<String> detail_pics) {
        this.detail_pics = detail_pics;
    }

    public int getIs_freeship() {
        return is_freeship;
    }

    public void setIs_freeship(int is_freeship) {
        this.is_freeship = is_freeship;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getMaxpurchase() {
        return maxpurchase;
    }

    public void setMaxpurchase(int maxpurchase) {
        this.maxpurchase = maxpurchase;
    }

    public int getMinpurchase() {
        return minpurchase;
    }

    public void setMinpurchase(int minpurchase) {
        this.minpurchase = minpurchase;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public boolean is_empty() {
        return is_empty;
    }

    public void setIs_empty(boolean is_empty) {
        this.is_empty = is_empty;
    }

    public List<String> getSupplier_desc() {
        return supplier_desc;
    }

    public void setSupplier_desc(List<String> supplier_desc) {
        this.supplier_desc = supplier_desc;
    }

    public List<SupplierEntity> getSupplier_info_ary() {
        return supplier_info_ary;
    }

    public void setSupplier_info_ary(List<SupplierEntity> supplier_info_ary) {
        this.supplier_info_ary = supplier_info_ary;
    }

    /**
     * Returns the backing map itself, so callers can change entries in place.
     */
    public Map<String, String> getSupplier_info() {
        return supplier_info;
    }

    public void setSupplier_info(Map<String, String> supplier_info) {
        this.supplier_info = supplier_info;
    }

    public float getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(float price_origin) {
        this.price_origin = price_origin;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public List<PurchaseInfoEntity> getPurchase_info_ary() {
        return purchase_info_ary;
    }

    public void setPurchase_info_ary(List<PurchaseInfoEntity> purchase_info_ary) {
        this.purchase_info_ary = purchase_info_ary;
    }

    /**
     * Returns null until setProvider is called, unlike the collection fields, which start empty.
     */
    public ProviderEntity getProvider() {
        return provider;
    }

    public void setProvider(ProviderEntity provider) {
        this.provider = provider;
    }

    public String getH5link() {
        return h5link;
    }

    public void setH5link(String h5link) {
        this.h5link = h5link;
    }

    public List<SkuItemEntity> getSku_items() {
        return sku_items;
    }

    /**
     * Storing null here leaves getSku_items returning null instead of the initial empty list.
     */
    public void setSku_items(List<SkuItemEntity> sku_items) {
        this.sku_items = sku_items;
    }

    public String getStoreroom_id() {
        return storeroom_id;
    }

    public void setStoreroom_id(String storeroom_id) {
        this.storeroom_id = storeroom_id;
    }

    public List<RecommendEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendEntity> recommend) {
        this.recommend = recommend;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<SuperTagEntity> getSuperTags() {
        return superTags;
    }

    public void setSuperTags(List<SuperTagEntity> superTags) {
        this.superTags = superTags;
    }

    public boolean isNeed_check_address() {
        return need_check_address;
    }

    public void setNeed_check_address(boolean need_check_address) {
        this.need_check_address = need_check_address;
    }

    public String getHome_title() {
        return home_title;
    }

    public void setHome_title(String home_title) {
        this.home_title = home_title;
    }
}
