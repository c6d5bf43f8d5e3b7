/*
 * Thin wrappers over Android Log and System.out that print only when debug logging is enabled. The
 * object and class overloads take their tag from the class's simple name and forward to the
 * String-tag versions.
 */
package com.baidu.mami.utils;

import android.util.Log;

import com.baidu.mami.config.Configuration;

/**
 * 日志辅助类
 */
public class LogHelper {

    /**
     * Copied once when LogHelper is initialized, so setting Configuration.debug after that point
     * does not turn logging on or off.
     */
    private static boolean debug = Configuration.debug;

    public static void i(String tag, Object msg) {
        if (debug) {
            Log.i(tag, msg.toString());
        }
    }

    /**
     * Uses the runtime class of the object; an anonymous class has an empty simple name, so its
     * logs get an empty tag.
     */
    public static void i(Object obj, Object msg) {
        i(obj.getClass(), msg);
    }

    public static void i(Class<? extends Object> clazz, Object msg) {
        i(clazz.getSimpleName(), msg);
    }

    public static void e(String tag, Object msg) {
        if (debug) {
            Log.e(tag, msg.toString());
        }
    }

    public static void e(Object obj, Object msg) {
        e(obj.getClass(), msg);
    }

    public static void e(Class<? extends Object> clazz, Object msg) {
        e(clazz.getSimpleName(), msg);
    }

    public static void s(String tag, Object msg) {
        if (debug) {
            // Writes the tag and the message to standard output, separated by a tab, instead of
            // going through Android Log.
            System.out.println(tag + "\t" + msg.toString());
        }
    }

    public static void s(Object obj, Object msg) {
        s(obj.getClass(), msg);
    }

    public static void s(Class<? extends Object> clazz, Object msg) {
        s(clazz.getSimpleName(), msg);
    }
}
