/*
 * Groups the three checkout parts into one bean: an AddressEntity, an AuthEntity and a
 * CreateOrderInfoCartEntity. Each is null until set, so a reader must handle a missing address or
 * auth part.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 提交订单页的数据：默认收货地址、实名信息、商品清单。
 */
public class CreateOrderInfoEntity {

    private AddressEntity address;
    private AuthEntity auth;
    private CreateOrderInfoCartEntity cart;

    public AddressEntity getAddress() {
        return address;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public AuthEntity getAuth() {
        return auth;
    }

    public void setAuth(AuthEntity auth) {
        this.auth = auth;
    }

    public CreateOrderInfoCartEntity getCart() {
        return cart;
    }

    public void setCart(CreateOrderInfoCartEntity cart) {
        this.cart = cart;
    }
}
