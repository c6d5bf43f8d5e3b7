/*
 * Holds the app's global settings and builds the server addresses and local storage folders from
 * them. The server domain and the ID-card picture upload address come from system properties and
 * fall back to built-in defaults. The page size and the debug flags are plain mutable statics.
 * Each storage getter creates its folder under the external storage base before returning the
 * folder's path.
 */
package com.baidu.mami.config;

import android.net.Uri;
import android.os.Environment;

import com.baidu.mami.utils.SystemHelper;

import java.io.File;

/**
 * 本类中写一些全局静态变量，类似于测试环境还是正式环境标志，包名路径标志等等信息
 */
public class Configuration {

    /**
     * Read once at class load, so changing the "mami.domain" property afterwards has no effect on
     * any URL built here.
     */
    private final static String domain = System.getProperty("mami.domain", "http://shop.example");

    private final static String baseUrl = domain + "/api/na";

    /**
     * 保存身份证图片地址
     */
    private final static String basePicUrl = System.getProperty("mami.cardpic.url", "http://proxy.shop.example/proxy/user/aSaveIdcardPic");

    /**
     * 页长度
     */
    public static String PAGE_SIZE = "20";

    /**
     * 是否为debug模式
     */
    public static boolean debug = false;


    public static boolean passPortQA = false;

    /**
     * 请求使用的 User-Agent，带当前版本号
     */
    public static final String USER_AGENT = "babyShop-Android-" + SystemHelper.getVersionName();

    /**
     * Evaluated when the class loads, so it is fixed to the external storage path that exists at
     * that moment.
     */
    private static final String APP_PATH_BASE = Environment.getExternalStorageDirectory()
            .getPath() + "/mamitemai/";

    /**
     * 根据action 得到url
     */
    public static String getUrl(String action) {
        // Every API call uses the same endpoint and picks the operation only through the action
        // query parameter; for example, getUrl("cart") yields "<domain>/api/na?action=cart".
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("action", action).toString();
    }

    public static String getSaveCardPicUrl() {
        return basePicUrl;
    }

    /**
     * apk下图片的存储路径
     */
    public static final String getAppPathImg() {
        return mkdirs(APP_PATH_BASE + "img");
    }

    /**
     * apk下拍照保存路径
     */
    public static final String getAppTakeImgSave() {
        return mkdirs(APP_PATH_BASE + "imgsave");
    }

    /**
     * apk下更新存储路径
     */
    public static final String getAppUpdateDir() {
        return mkdirs(APP_PATH_BASE + "update");
    }

    /**
     * Shared by the storage getters: it creates the folder and any missing parents only when the
     * path is not already a directory, then returns the absolute path.
     */
    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
