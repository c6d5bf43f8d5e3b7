package com.baidu.mami.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONException;

/**
 * FastJson帮助类
 * 
 */
public final class FastJson {

    /**
     * 将json字符串解析成实体
     * 
     * @param text 目标字符串
     * @param cls 实体Class
     * @throws JSONException
     */
    public static final <T> T parseEntity(String text, Class<T> cls) throws JSONException {
        // Never returns null: a null parse result becomes an org.json JSONException. Malformed
        // text throws fastjson's own unchecked JSONException instead, so callers catching only the
        // declared type miss it.
        T object = JSON.parseObject(text, cls);
        if (object != null) {
            return object;
        }

        throw new JSONException("JSON.parseEntity return null");
    }

    /**
     * <p>
     * 描述：解析带泛型的实体，比如ListPage<M> (这种解析，不能用FastJson提供的
     * JSON.parseObject()) 需定义一个继承TypeReference的实现类，用于指定解析类
     * </p>
     *
     * <pre>
     * 使用示例：
     * Object o = FastJson.parseEntity(jsonString, new TypeReference<ListPage<MyBabyEntity>>() {});
     * ListPage<MyBabyEntity> page = (ListPage<MyBabyEntity>) o;
     * </pre>
     *
     * @param text
     * @param typeReference 定义一个TypeReference<T>实现类
     * @return
     */
    public static final <T> T parseEntity(String text, TypeReference<T> typeReference) throws JSONException {
        // A TypeReference subclass keeps the generic arguments that erasure drops, e.g.
        // ListPage<MyBabyEntity>. It follows the same null rule.
        T object = JSON.parseObject(text, typeReference);
        if (object != null) {
            return object;
        }
        throw new JSONException("JSON.parseEntity return null");
    }

    /**
     * 将json字符串解析成实体列表
     *
     * @param text 目标字符串
     * @param cls 实体Class
     * @throws JSONException
     */
    public static final <T> List<T> parseList(String text, Class<T> cls) throws JSONException {
        // Text "[]" yields an empty list, not an exception; only a null result throws.
        List<T> object = JSON.parseArray(text, cls);
        if (object != null) {
            return object;
        }
        throw new JSONException("JSON.parseList return null");
    }

    /**
     * 将实体转成json字符串
     *
     * @param o 目标实体
     * @return Json字符串
     */
    public static final String toJson(Object o) {
        return JSON.toJSONString(o);
    }

}
