/*
 * Stores the local shopping cart as a single JSON array in the json column of the buycar table.
 * The add method reads the current JSON and parses it into entities. It then merges the new entity
 * with the entries that share its storeroom and provider, merges their SKUs by id and size, and
 * writes the whole array back. The count and clear methods read or wipe that same row. All public
 * methods synchronize on the one shared instance, so a read-modify-write in add cannot interleave
 * with another call.
 */
package com.baidu.mami.db;

import android.database.Cursor;

import com.baidu.mami.base.DbHelper;
import com.baidu.mami.ui.cart.entity.CartLocalEntity;
import com.baidu.mami.ui.cart.entity.CartLocalSkuEntity;
import com.baidu.mami.utils.FastJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车数据库 baby db
 */
public class CartDb {

    /**
     * Lazily created singleton; getInstance is synchronized so that concurrent first calls cannot
     * create two instances.
     */
    private static CartDb myStoreDb;

    public static synchronized CartDb getInstance() {
        if (myStoreDb == null) {
            myStoreDb = new CartDb();
        }
        return myStoreDb;
    }

    /**
     * 加入购物车，与已有条目合并
     */
    public synchronized void add(CartLocalEntity entity) {
        // 按 storeroom_id、provider_id 合并条目，再按 skuid 和尺寸合并数量
        String json = getAllJson();
        // A null result means there is no row yet (or the read failed), so the cart starts as a
        // one-element list and is inserted rather than updated.
        if (json == null) {
            List<CartLocalEntity> list = new ArrayList<CartLocalEntity>();
            list.add(entity);
            DbHelper.getWritableDb()
                    .execSQL("insert into buycar (json) values (?)",
                            new String[]{FastJson.toJson(list)});
        } else {
            try {
                //存在，就进行修改
                Map<String, CartLocalEntity> map = new HashMap<String, CartLocalEntity>();

                // The new entity is appended to the stored list and then goes through the same
                // merge pass as the existing entries, so it either joins a matching group or
                // becomes a new one.
                List<CartLocalEntity> ls = FastJson.parseList(json, CartLocalEntity.class);
                ls.add(entity);

                for (CartLocalEntity localE : ls) {
                    // Entries are grouped by storeroom and provider; two entries with storeroom 5
                    // and provider 9 both get the key "sid:5p:9", so the second one's SKUs fold
                    // into the first.
                    String key = "sid:" + localE.getStoreroom_id() + "p:" + localE.getProvider_id();

                    if (map.containsKey(key)) {
                        CartLocalEntity e = map.get(key);
                        e.setSkus(merge(e.getSkus(), localE.getSkus()));
                    } else {
                        map.put(key, localE);
                    }
                }

                // Rebuilt from a HashMap, so the stored order of cart entries is not kept from one
                // add to the next.
                List<CartLocalEntity> targetList = new ArrayList<CartLocalEntity>();

                for (CartLocalEntity e : map.values()) {
                    targetList.add(e);
                }

                // Has no where clause, so every row in buycar receives the same merged JSON.
                DbHelper.getWritableDb()
                        .execSQL("update buycar set json = ?",
                                new String[]{FastJson.toJson(targetList)});

            } catch (Exception e) {
                // A parse or write failure is only printed; the stored cart stays as it was and
                // the new item is not added.
                e.printStackTrace();
            }
        }
    }

    /**
     * 合并
     */
    private List<CartLocalSkuEntity> merge(List<CartLocalSkuEntity> sku1,
            List<CartLocalSkuEntity> sku2) {

        // Concatenates both SKU lists and collapses duplicates; the first SKU seen for a key is
        // kept and mutated, so the returned list shares objects with the inputs.
        List<CartLocalSkuEntity> allSku = new ArrayList<CartLocalSkuEntity>();
        allSku.addAll(sku1);
        allSku.addAll(sku2);

        Map<String, CartLocalSkuEntity> map = new HashMap<String, CartLocalSkuEntity>();

        for (CartLocalSkuEntity e : allSku) {

            // Same SKU id but a different item_size counts as a separate cart line.
            String key = "id:" + e.getSkuid() + "size:" + e.getItem_size();

            if (map.containsKey(key)) {
                CartLocalSkuEntity le = map.get(key);
                // Quantities of matching lines add up; for example, an existing amount of 2 plus
                // an added amount of 3 leaves a single line with 5.
                le.setAmount(le.getAmount() + e.getAmount());
            } else {
                map.put(key, e);
            }
        }


        List<CartLocalSkuEntity> newskus = new ArrayList<CartLocalSkuEntity>();
        for (CartLocalSkuEntity e : map.values()) {
            newskus.add(e);
        }
        return newskus;
    }

    /**
     * Loops over every row but keeps only the last row's value; it returns null when the table is
     * empty or the query throws.
     */
    public synchronized String getAllJson() {
        String json = null;
        Cursor cursor = null;
        try {
            String sql = "select json from buycar";
            cursor = DbHelper.getWritableDb().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex("json"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return json;
    }


    /**
     * Sums the amounts of all SKUs across all entries, so two lines with amounts 2 and 3 give 5;
     * it returns 0 for an empty cart or when parsing fails.
     */
    public synchronized int getCount() {

        int amount = 0;

        String json = getAllJson();
        if (json == null) {
            return amount;
        }

        try {
            List<CartLocalEntity> list = FastJson.parseList(json, CartLocalEntity.class);
            for (CartLocalEntity entity : list) {
                for (CartLocalSkuEntity skuEntity : entity.getSkus()) {
                    amount += skuEntity.getAmount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Removes the row entirely, so the next add takes the insert branch again.
     */
    public synchronized void clear() {
        try {
            DbHelper.getWritableDb().execSQL("delete from buycar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
