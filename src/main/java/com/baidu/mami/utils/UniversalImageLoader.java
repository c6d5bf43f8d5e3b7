/*
 * Wraps the Universal Image Loader library in a lazily created singleton. The first getInstance
 * call builds a configuration and initialises the library's process-wide ImageLoader with it. That
 * configuration has a weak memory cache, a LIFO task queue, a downloader that percent-encodes URLs
 * and an LRU disk cache in the app image folder. The display methods forward to that global loader
 * with options from getOption or getBigOption, which differ only in scale type. Every other method
 * also goes through ImageLoader.getInstance(), so each relies on getInstance(Context) having run
 * first.
 */
package com.baidu.mami.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mami.R;
import com.baidu.mami.config.Configuration;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UniversalImageLoader {

    /**
     * Created once under the class lock; later getInstance calls ignore their Context argument.
     */
    private static UniversalImageLoader instance;

    /**
     * Shared options with R.drawable.default_pro as the loading, empty-URL and failure image.
     * Built once in the constructor and reused by the displayImage overloads that take no drawable
     * id.
     */
    private DisplayImageOptions options;

    private Context context;

    private File diskCacheDir;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance and initialising the library again.
     */
    public static UniversalImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (UniversalImageLoader.class) {
                if (instance == null) {
                    instance = new UniversalImageLoader(context);
                }
            }
        }
        return instance;
    }

    private UniversalImageLoader(Context context) {
        this.context = context;
        options = getOption(R.drawable.default_pro);
        diskCacheDir = new File(Configuration.getAppPathImg());
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is 5 - 2 = 3, so loading threads run below normal priority.
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per URL in the memory cache.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.memoryCache(new WeakMemoryCache());
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // LIFO serves the most recently requested image first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Every network URL goes through the inner downloader below and is encoded before
        // connecting.
        config.imageDownloader(new MyImageDownLoader(context));
        // The folder's cache keeps the 50 MB limit and the MD5 names; should it fail to open, the
        // loader's default cache takes both from above.
        try {
            config.diskCache(new LruDiskCache(diskCacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each method in this class depends on this init having run.
        ImageLoader.getInstance().init(config.build());

    }

    /**
     * Downloader that percent-encodes the url before opening the connection.
     */
    class MyImageDownLoader extends BaseImageDownloader {

        public MyImageDownLoader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            // Characters in the second argument are left as they are, so URL separators and
            // existing %xx escapes survive while spaces and non-ASCII characters are escaped. For
            // example, "a b.jpg" becomes "a%20b.jpg".
            String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
            HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
            // connectTimeout and readTimeout are inherited from the base downloader, so its
            // timeouts still apply to the custom connection.
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            return conn;
        }
    }

    public void displayImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    /**
     * Unlike displayImage, uses ImageScaleType.NONE, so the bitmap is decoded without being scaled
     * down to the view size.
     */
    public void displayBigImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv, getBigOption(R.drawable.default_pro));
    }

    public void displayBigImage(String url, ImageView iv, int defaultRsid) {
        ImageLoader.getInstance().displayImage(url, iv, getBigOption(defaultRsid));
    }

    public interface ImageLoaderProgress {
        public void onProgress(float progress);

        public void onComplete();
    }

    /**
     * Progress is given as a fraction of the download. onComplete is called only from
     * onLoadingComplete, so a failed or cancelled load never reaches the caller's callback, and
     * progress must not be null.
     */
    public void displayImage(String url, ImageView iv, final ImageLoaderProgress progress) {
        ImageLoader.getInstance().displayImage(url,

        iv,

        options,

        new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                LogHelper.i("displayImage", imageUri + " onLoadingStarted");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogHelper.i("displayImage", imageUri + " LoadingFailed");

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                LogHelper.i("displayImage", imageUri + " onLoadingComplete");
                progress.onComplete();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LogHelper.i("displayImage", imageUri + " onLoadingCancelled");
            }

        },

        new ImageLoadingProgressListener() {

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // current and total are byte counts. For example, 512 of 2048 bytes gives 0.25;
                // the float cast avoids integer division, which would give 0 until the end.
                progress.onProgress(current / (float) total);

            }

        });

    }

    /**
     * Detaches the view from any pending load task, so a late result is not shown in it.
     */
    public void cancleDisplayImage(ImageView iv) {
        LogHelper.i(this, "cancleDisplayImage");
        ImageLoader.getInstance().cancelDisplayTask(iv);
    }

    public void displayImage(String url, ImageView iv, int defautImg) {
        ImageLoader.getInstance().displayImage(url, iv, getOption(defautImg));
    }

    /**
     * Caches in memory and on disk, honours EXIF orientation and scales to exactly the target
     * size. RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
     */
    private DisplayImageOptions getOption(int defautImg) {
        return new DisplayImageOptions.Builder()

        .showImageOnLoading(defautImg)
                .showImageForEmptyUri(defautImg)
                .showImageOnFail(defautImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private DisplayImageOptions getBigOption(int defautImg) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defautImg)
                .showImageForEmptyUri(defautImg).showImageOnFail(defautImg).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void stop() {
        ImageLoader.getInstance().stop();
    }

    /**
     * The disk cache finds the file through the MD5 name of the URL; the result can be null when
     * nothing is cached.
     */
    public File getImageOnDisk(String imageurl) {
        return ImageLoader.getInstance().getDiskCache().get(imageurl);
    }

    /**
     * True only for a non-null result that is a regular file.
     */
    public boolean exist(String imgUrl) {
        File file = getImageOnDisk(imgUrl);
        if (file != null && file.isFile()) {
            return true;
        }
        return false;
    }

    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Pauses loading while a list scrolls or flings and resumes when it stops; each call builds a
     * new listener.
     */
    public static PauseOnScrollListener getPauseONScrollLinstener() {
        return new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
    }

}
