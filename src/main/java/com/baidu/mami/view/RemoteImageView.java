/*
 * Image view that hands every load to the shared UniversalImageLoader, obtained from its own
 * context, and passes itself as the target.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.mami.utils.UniversalImageLoader;

public class RemoteImageView extends ImageView {

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RemoteImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Adjusting view bounds together with FIT_CENTER lets a wrap_content side follow the
        // loaded image's aspect ratio.
        this.setAdjustViewBounds(true);
        this.setScaleType(ScaleType.FIT_CENTER);
    }

    public void load(String url) {
        UniversalImageLoader loader = UniversalImageLoader.getInstance(getContext());
        loader.displayImage(url, this);
    }

    public void loadBigImage(String url) {
        UniversalImageLoader loader = UniversalImageLoader.getInstance(getContext());
        loader.displayBigImage(url, this);
    }

    /**
     * The errid overloads pass that resource id through unchanged to the loader.
     */
    public void loadBigImage(String url, int errid) {
        UniversalImageLoader loader = UniversalImageLoader.getInstance(getContext());
        loader.displayBigImage(url, this, errid);
    }

    public void load(String url, int errid) {
        UniversalImageLoader loader = UniversalImageLoader.getInstance(getContext());
        loader.displayImage(url, this, errid);
    }

    /**
     * The progress callback goes to the loader with the request; this view does nothing with it.
     */
    public void load(String url, UniversalImageLoader.ImageLoaderProgress imageLoaderProgress) {
        UniversalImageLoader loader = UniversalImageLoader.getInstance(getContext());
        loader.displayImage(url, this, imageLoaderProgress);
    }

    /**
     * Static, so a list can install the loader's scroll listener without an instance of this view.
     */
    public static AbsListView.OnScrollListener getPauseOnScrollListener() {
        return UniversalImageLoader.getPauseONScrollLinstener();
    }

}
