package com.baidu.mami.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间帮助类
 */
public class TimeHelper {

    /**
     * 按 pattern 格式化时间
     *
     * @param pattern 如 "yyyy-MM-dd HH:mm"
     * @param millis  毫秒数的字符串
     */
    public static String format(String pattern, String millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 距结束时间还剩多久：{天, 时, 分, 秒}，已结束时全为 0
     *
     * @param endTime 结束时间，秒数的字符串(服务端的时间单位)
     */
    public static long[] getTimeSpan(String endTime) {
        long left = Long.parseLong(endTime) - System.currentTimeMillis() / 1000;
        if (left < 0) {
            left = 0;
        }
        return new long[]{left / (24 * 3600), left % (24 * 3600) / 3600, left % 3600 / 60, left % 60};
    }
}
