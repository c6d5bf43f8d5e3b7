/*
 * Holds the data for one item in the cart as plain private fields with getters and setters. It has
 * no logic, so nothing is computed or checked when a field is set. Most identifiers and flags are
 * strings, while the amounts and counts are ints and `price` and `price_origin` are floats. Each
 * item carries at most one `CartSumPriceFavourEntity` and a list of `SkuItemEntity` objects. The
 * field `checked` is the only one that starts with a value other than the Java default.
 */
package com.baidu.mami.ui.cart.entity;

import java.util.ArrayList;
import java.util.List;

public class CartCommodityEntity {

    private String category_id;
    private String home_title;
    private String cate_id;
    private String modify_time;
    private String end_time;
    private String storeroom_name;
    private String provider_storeroom_id;
    private String supplier_id;
    private String source;
    /**
     * The item's own id is an int here, but `category_id`, `cate_id`, `provider_id` and
     * `storeroom_id` are all strings, so you cannot compare them with each other without
     * converting one side.
     */
    private int id;
    private String home_desc;
    private String home_pic;
    /**
     * Kept as a string, unlike `price` and `price_origin`, which are floats, so it has to be
     * parsed before any arithmetic.
     */
    private String miya_price;
    private String status;
    private String update_time;
    private String provider_id;
    private String tax_rate;
    /**
     * Ints that default to 0. Their meaning is not checked here; whatever a setter receives is
     * stored as is.
     */
    private int deduct_amount;
    private int deduct_quota;
    private String is_special_freeship;
    /**
     * `skuid` and `item_size` are the same pair that `CartLocalSkuEntity` uses in its `equals`, so
     * an item can be mapped to a local sku by these two fields.
     */
    private int skuid;
    private String item_size;
    /**
     * Quantity as an int, defaulting to 0 until it is set. It is the same name as the quantity
     * field in `CartLocalSkuEntity`.
     */
    private int amount;
    /**
     * A string flag, separate from the boolean `checked` below. Setting one does not change the
     * other.
     */
    private String selected;
    private int deducted;// 是否折扣,1为是，0为否
    /**
     * The two prices are floats, so sums of many items can gain rounding error in the last digits.
     */
    private float price;
    private float price_origin;
    /**
     * A single favour object, which is null until it is set, whereas `CartSumPriceEntity` holds a
     * list of the same type.
     */
    private CartSumPriceFavourEntity favours;
    private String storeroom_id;
    private String is_freeship;

    /**
     * Starts as an empty list, so a new item returns a non-null list. `setSku_items` may still
     * replace it with null.
     */
    private List<SkuItemEntity> sku_items = new ArrayList<SkuItemEntity>();

    // 下面是界面用到的数据
    private boolean checked = true;// 编辑状态下的勾选状态

    public String getIs_freeship() {
        return is_freeship;
    }

    public void setIs_freeship(String is_freeship) {
        this.is_freeship = is_freeship;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getStoreroom_id() {
        return storeroom_id;
    }

    public void setStoreroom_id(String storeroom_id) {
        this.storeroom_id = storeroom_id;
    }

    /**
     * Returns the list itself, not a copy, so adding to or removing from the result changes this
     * item.
     */
    public List<SkuItemEntity> getSku_items() {
        return sku_items;
    }

    public void setSku_items(List<SkuItemEntity> sku_items) {
        this.sku_items = sku_items;
    }

    public String getHome_title() {
        return home_title;
    }

    public void setHome_title(String home_title) {
        this.home_title = home_title;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStoreroom_name() {
        return storeroom_name;
    }

    public void setStoreroom_name(String storeroom_name) {
        this.storeroom_name = storeroom_name;
    }

    public String getProvider_storeroom_id() {
        return provider_storeroom_id;
    }

    public void setProvider_storeroom_id(String provider_storeroom_id) {
        this.provider_storeroom_id = provider_storeroom_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHome_desc() {
        return home_desc;
    }

    public void setHome_desc(String home_desc) {
        this.home_desc = home_desc;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public void setHome_pic(String home_pic) {
        this.home_pic = home_pic;
    }

    public String getMiya_price() {
        return miya_price;
    }

    public void setMiya_price(String miya_price) {
        this.miya_price = miya_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public int getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(int deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    public int getDeduct_quota() {
        return deduct_quota;
    }

    public void setDeduct_quota(int deduct_quota) {
        this.deduct_quota = deduct_quota;
    }

    public String getIs_special_freeship() {
        return is_special_freeship;
    }

    public void setIs_special_freeship(String is_special_freeship) {
        this.is_special_freeship = is_special_freeship;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getItem_size() {
        return item_size;
    }

    public void setItem_size(String item_size) {
        this.item_size = item_size;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public int getDeducted() {
        return deducted;
    }

    public void setDeducted(int deducted) {
        this.deducted = deducted;
    }

    public CartSumPriceFavourEntity getFavours() {
        return favours;
    }

    public void setFavours(CartSumPriceFavourEntity favours) {
        this.favours = favours;
    }

    /**
     * Reads the in-memory selection flag only. It is independent of `getSelected`.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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
