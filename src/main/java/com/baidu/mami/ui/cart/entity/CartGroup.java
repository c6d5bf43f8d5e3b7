/*
 * Represents one group of cart items, as a `PinnedGroupEntity` parameterized with
 * `CartCommodityEntity`. It adds the group's provider and storeroom ids, price totals, discount
 * and postage text, tax figures and the state used by the screen. The price totals are floats, in
 * parallel with the `total_price_*` fields of `CartSumPriceEntity`. The tax fields are ints in
 * cents. Nothing in the class computes any of these values; they are only stored and read back.
 */
package com.baidu.mami.ui.cart.entity;

import com.baidu.mami.view.pinnedheaderlistview.PinnedGroupEntity;

public class CartGroup extends PinnedGroupEntity<CartCommodityEntity> {
    private String provider_id;
    private String storeroom_id;
    /**
     * Starts as a new object rather than null, so `getDivision` returns a usable value unless
     * `setDivision(null)` is called. `CartSumPriceEntity.division`, by contrast, starts as null.
     */
    private DivisionEntity division = new DivisionEntity();// 满折信息，用于购物车跳转凑单界面
    private String postage_text;// 免邮提示文字

    /**
     * Only a stored count; it is not derived from the group's items.
     */
    private int commodity_num;// 这个仓库里面的商品总数 用来显示"共X件商品,X件有满折"
    /**
     * The three totals are not tied to each other. Nothing here enforces that the amount to pay
     * equals the original total minus the discount.
     */
    private float totalPriceOringin;// 总的市场价格
    private float totalPricePay;// 实际要支付

    private float totalPriceDecucted;// 满折优惠的钱

    // 界面用到的数据
    private boolean checked = true;// 编辑状态下的勾选状态
    /**
     * Starts as false, so a new group begins outside editing.
     */
    private boolean edit;// 是否在编辑状态
    private String provider_name;// 根据接口数据生成
    private String storeroom_name;// 根据接口数据生成

    /**
     * Unlike the float totals above, the tax fields use int cents. Mixing the two needs an
     * explicit conversion.
     */
    private int tax;// 可售商品的总价格（单位:分)
    private int tax_pay_quota;// 可限免税款的额度
    private boolean tax_pay;// 是否需要支付税款
    private String title;// 代表这款商品所属的bu和费率

    public float getTotalPricePay() {
        return totalPricePay;
    }

    public void setTotalPricePay(float totalPricePay) {
        this.totalPricePay = totalPricePay;
    }

    public float getTotalPriceDecucted() {
        return totalPriceDecucted;
    }

    public void setTotalPriceDecucted(float totalPriceDecucted) {
        this.totalPriceDecucted = totalPriceDecucted;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getStoreroom_name() {
        return storeroom_name;
    }

    public void setStoreroom_name(String storeroom_name) {
        this.storeroom_name = storeroom_name;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getTax_pay_quota() {
        return tax_pay_quota;
    }

    public void setTax_pay_quota(int tax_pay_quota) {
        this.tax_pay_quota = tax_pay_quota;
    }

    public boolean isTax_pay() {
        return tax_pay;
    }

    public void setTax_pay(boolean tax_pay) {
        this.tax_pay = tax_pay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getStoreroom_id() {
        return storeroom_id;
    }

    public void setStoreroom_id(String storeroom_id) {
        this.storeroom_id = storeroom_id;
    }

    public String getPostage_text() {
        return postage_text;
    }

    public void setPostage_text(String postage_text) {
        this.postage_text = postage_text;
    }

    public int getCommodity_num() {
        return commodity_num;
    }

    public void setCommodity_num(int commodity_num) {
        this.commodity_num = commodity_num;
    }

    public float getTotalPriceOringin() {
        return totalPriceOringin;
    }

    public void setTotalPriceOringin(float totalPriceOringin) {
        this.totalPriceOringin = totalPriceOringin;
    }

    public DivisionEntity getDivision() {
        return division;
    }

    public void setDivision(DivisionEntity division) {
        this.division = division;
    }

}
