/*
 * Plain data record for one product in a category listing, with a getter and a setter for each
 * field and no other logic. CategoryListAdapter reads id, home_pic, brand, home_title, price,
 * price_origin, deduct_quota, deduct_amount, source and is_empty. The other fields are only stored
 * and returned.
 */
package com.baidu.mami.ui.category.entity;

public class CategoryListEntity {

    /**
     * Kept as text; the adapter passes it to the detail screen as the productid extra.
     */
    private String id;
    private String supplier_id;
    /**
     * Shown after brand with one space between them, so a null brand or title appears as the text
     * null.
     */
    private String home_title;
    /**
     * Picture reference passed to the list cell's image loader together with default_pro.
     */
    private String home_pic;
    private String home_desc;
    private String brand;
    private String supplier;
    /**
     * Selling price; a float field defaults to 0 when it is never set.
     */
    private float price;
    /**
     * Compared with price to decide whether a struck-through old price is shown. If it is left at
     * 0, the old price stays hidden for any non-negative price.
     */
    private float price_origin;
    /**
     * Source code kept as text. The adapter shows a badge only for "4" and "3"; any other value,
     * or null, shows none.
     */
    private String source;
    private String discount;
    private String is_freeship;
    private String category;
    private String cate;
    /**
     * Count and limit values like this one are held as Strings and are never parsed in this class.
     */
    private String comment_num;
    private String start_time;
    private String end_time;
    private String provider_id;
    private String sku_items;
    private String storeroom_id;
    private String origin;
    private String maxpurchase;
    private String minpurchase;
    private String score;
    private String material;
    private String weight;
    private String fit_for_age;
    /**
     * Threshold and reduction shown in the list cell's offer banner. The adapter shows the banner
     * only when both are above 0, so an unset pair (0 and 0) shows nothing.
     */
    private float deduct_quota;
    private float deduct_amount;
    /**
     * Defaults to false, so an item that never gets this flag is shown with its buy layout
     * visible.
     */
    private boolean is_empty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getHome_title() {
        return home_title;
    }

    public void setHome_title(String home_title) {
        this.home_title = home_title;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIs_freeship() {
        return is_freeship;
    }

    public void setIs_freeship(String is_freeship) {
        this.is_freeship = is_freeship;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getSku_items() {
        return sku_items;
    }

    public void setSku_items(String sku_items) {
        this.sku_items = sku_items;
    }

    public String getStoreroom_id() {
        return storeroom_id;
    }

    public void setStoreroom_id(String storeroom_id) {
        this.storeroom_id = storeroom_id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMaxpurchase() {
        return maxpurchase;
    }

    public void setMaxpurchase(String maxpurchase) {
        this.maxpurchase = maxpurchase;
    }

    public String getMinpurchase() {
        return minpurchase;
    }

    public void setMinpurchase(String minpurchase) {
        this.minpurchase = minpurchase;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFit_for_age() {
        return fit_for_age;
    }

    public void setFit_for_age(String fit_for_age) {
        this.fit_for_age = fit_for_age;
    }

    public float getDeduct_quota() {
        return deduct_quota;
    }

    public void setDeduct_quota(float deduct_quota) {
        this.deduct_quota = deduct_quota;
    }

    public float getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(float deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    /**
     * The accessor is named after the field itself rather than with a get or is prefix; its setter
     * is setIs_empty.
     */
    public boolean is_empty() {
        return is_empty;
    }

    public void setIs_empty(boolean is_empty) {
        this.is_empty = is_empty;
    }

}
