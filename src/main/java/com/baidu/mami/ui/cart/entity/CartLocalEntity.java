/*
 * Identifies the order parameters for one storeroom and provider pair, together with the skus to
 * order from it. `equals` and `hashCode` use only the two ids, so the class can serve as a key per
 * storeroom and provider.
 */
package com.baidu.mami.ui.cart.entity;

import java.util.ArrayList;
import java.util.List;

public class CartLocalEntity {

    private String storeroom_id;
    private String provider_id;
    private List<CartLocalSkuEntity> skus = new ArrayList<CartLocalSkuEntity>();

    /**
     * Leaves both ids null. They must be set before `equals` or `hashCode` is called, because both
     * methods dereference them.
     */
    public CartLocalEntity() {

    }

    public CartLocalEntity(String storeroom_id, String provider_id, List<CartLocalSkuEntity> skus) {
        this.storeroom_id = storeroom_id;
        this.provider_id = provider_id;
        // Stores the caller's list reference, so later changes to that list show up here.
        this.skus = skus;
    }

    public String getStoreroom_id() {
        return storeroom_id;
    }

    public void setStoreroom_id(String storeroom_id) {
        this.storeroom_id = storeroom_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public List<CartLocalSkuEntity> getSkus() {
        return skus;
    }

    public void setSkus(List<CartLocalSkuEntity> skus) {
        this.skus = skus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CartLocalEntity that = (CartLocalEntity) o;

        // The `skus` list takes no part in equality. Two entities with the same ids but different
        // skus are equal.
        if (!storeroom_id.equals(that.storeroom_id)) return false;
        return provider_id.equals(that.provider_id);

    }

    @Override
    public int hashCode() {
        // For example, with storeroom hash `a` and provider hash `b`, the result is `31*a + b`,
        // the usual scheme that keeps it consistent with `equals`.
        int result = storeroom_id.hashCode();
        result = 31 * result + provider_id.hashCode();
        return result;
    }
}
