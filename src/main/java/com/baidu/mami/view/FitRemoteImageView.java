/*
 * Resizes its layout to fit each new image within the screen while keeping the image's aspect
 * ratio. Each non-null bitmap or drawable set on it records its dimensions and calls reSize.
 * reSize fits the width to the screen width minus the setPaddingDip padding, then shrinks further
 * if the height would exceed the screen height.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mami.utils.SystemHelper;

/**
 * 自动调整自身大小，以适应屏幕。
 */
public class FitRemoteImageView extends RemoteImageView {

    private Context context;
    /**
     * Pixels taken off the screen width; a change applies from the next image set on the view.
     */
    private int padding = 0;
    private int imgHeight;
    private int imgWidth;

    public FitRemoteImageView(Context context) {
        super(context);
        init(context);
    }

    public FitRemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FitRemoteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * setter of paddings
     * 
     * @param padding padding in dip
     */
    public void setPaddingDip(int padding) {
        this.padding = SystemHelper.dip2px(context, padding);
    }

    /**
     * For example, a 1080x1920 screen, no padding and a 500x1000 image give ratio 2.16 and height
     * 2160 > 1920. The ratio becomes 1.92 and the size 960x1920. Small images are scaled up as
     * well as down, and nothing changes while the view has no layout params.
     */
    private void reSize() {
        int width, height;
        int lastW, lastH;
        double radio;

        width = getResources().getDisplayMetrics().widthPixels - padding;
        height = getResources().getDisplayMetrics().heightPixels;

        lastH = imgHeight;
        lastW = imgWidth;
        radio = width * 1.0 / lastW;
        if (lastH * radio > height) {
            radio = height * 1.0 / lastH;
        }
        lastH = (int) (lastH * radio);
        lastW = (int) (lastW * radio);
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp != null) {
            lp.width = lastW;
            lp.height = lastH;
            this.setLayoutParams(lp);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap clears the view and keeps its size.
        if (bm == null) {
            return;
        }
        imgHeight = bm.getHeight();
        imgWidth = bm.getWidth();
        reSize();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable, as an image loader sets before loading, clears the view and keeps its size.
        if (drawable == null) {
            return;
        }
        // Intrinsic sizes are the drawable's own, not the view's current bounds.
        imgHeight = drawable.getIntrinsicHeight();
        imgWidth = drawable.getIntrinsicWidth();
        reSize();
    }
}
