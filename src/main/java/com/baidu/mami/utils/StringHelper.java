package com.baidu.mami.utils;

import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串帮助类
 */
public class StringHelper {

    /**
     * 价格显示：最多两位小数，去掉末尾的 0，如 12.0 -> "12"，12.50 -> "12.5"
     */
    public static String floatToString(float value) {
        // Built from Float.toString, so 12.3f stays 12.3 instead of its binary expansion, then
        // rounded half up to two places.
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
        d = d.stripTrailingZeros();
        // stripTrailingZeros turns 100.00 into 1E+2 with scale -2; resetting the scale to 0 gives
        // "100".
        if (d.scale() < 0) {
            d = d.setScale(0);
        }
        return d.toPlainString();
    }

    /**
     * 请求地址里的 action 参数，用于统计
     */
    public static String getActionFromUrl(String url) {
        // Returns null when the url has no action parameter.
        return Uri.parse(url).getQueryParameter("action");
    }

    /**
     * 不是数字时返回 0
     */
    public static int toInt(String value) {
        try {
            // null, "4.5" and "abc" all end in the catch and give 0, while " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
