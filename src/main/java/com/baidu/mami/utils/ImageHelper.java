/*
 * Downscales an image file by a power-of-two sample size and writes the result as a quality-80
 * JPEG with a timestamped name in the given folder.
 */
package com.baidu.mami.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片帮助类
 */
public class ImageHelper {

    /**
     * 压缩后的长边不超过这个值(像素)
     */
    private static final int MAX_SIDE = 1024;

    /**
     * 把图片缩小并压成 jpg，存到 dir 下
     *
     * @param dir  存放压缩图片的目录
     * @param path 原图路径
     * @return 压缩后的图片文件
     */
    public static File getSmallImage(File dir, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated for a large
        // original.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits: a 4000px side tries 1, 2 and 4, stops
        // at 4 and decodes to about 1000px.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Also reached when the bounds pass fails: the sizes are then -1, the loop never runs and
        // the full decode returns null.
        if (bitmap == null) {
            throw new IOException("can not decode " + path);
        }
        File small = new File(dir, "small_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(small);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return small;
    }
}
