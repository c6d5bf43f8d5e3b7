/*
 * Shows a zoomable image loaded from a URL. While the image loads, the view draws a centred
 * placeholder bitmap covered by a dark band, and the band gets shorter as download progress grows.
 * load starts the request. The loader's progress callback stores a value and invalidates the view,
 * and onDraw turns that value into a band of strips. The completion callback clears
 * porterduffMode, so onDraw hands drawing over to PhotoView. Both constructors set up the
 * placeholder, the strip bitmap and a software layer before anything is drawn.
 */
package com.baidu.mami.ui.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mami.R;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.UniversalImageLoader;

import java.lang.reflect.Method;

import uk.co.senab.photoview.PhotoView;

/**
 * 支持手势缩放图片显示
 * 
 */
public class GestureImageView extends PhotoView
{

    /**
     * Placeholder decoded from default_pro. Its size, not the view's size, sets width and height.
     */
    private Bitmap bitmapBg;

    /**
     * A strip as wide as the placeholder and three pixels tall, drawn again and again to build the
     * loading band.
     */
    private Bitmap bitmapFg;

    private int height;

    private int width;

    // 加载完成前绘制占位图及进度条纹，加载完成后交给PhotoView绘制
    private boolean porterduffMode = true;

    private Paint paint;

    /**
     * Last value reported by the loader. onDraw leaves height - progress*height rows of the
     * placeholder covered.
     */
    private float progress;

    public GestureImageView(Context context)
    {
        super(context);
        initS();
    }

    public GestureImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initS();
    }

    /**
     * Prepares the placeholder, the stripe and a software layer; both constructors call it.
     */
    private void initS()
    {
        // 通过反射切换为软件图层
        try
        {
            // setLayerType exists only from API 11, so it is looked up by name.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            {
                Class<?> viewClass = Class.forName("android.widget.FrameLayout");
                Method method = viewClass.getMethod("setLayerType",
                        new Class[] { int.class, Paint.class });
                // A null Paint gives the software layer its default layer paint.
                method.invoke(this, new Object[] { View.LAYER_TYPE_SOFTWARE, null });
            }
        }
        catch (Exception e)
        {
            // A failure here only loses the software layer; the placeholder and strip below are
            // still prepared.
            e.printStackTrace();
        }
        paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setAntiAlias(true);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        // inPurgeable and inInputShareable let the system drop the decoded pixels under memory
        // pressure and decode them again from the kept input.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        bitmapBg = BitmapFactory.decodeResource(getResources(), R.drawable.default_pro, opt);
        width = bitmapBg.getWidth();
        height = bitmapBg.getHeight();
        bitmapFg = createForegroundBitmap(width);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancels this view's pending display before detaching, so loader callbacks stop targeting
        // it once it has left the window.
        UniversalImageLoader.getInstance(getContext()).cancleDisplayImage(this);
        super.onDetachedFromWindow();
    }

    // 创建图片覆盖图
    private Bitmap createForegroundBitmap(int w)
    {
        // A w-by-3 strip filled with opaque dark grey. Tiled every three rows, these strips form a
        // solid band.
        Bitmap bm = Bitmap.createBitmap(w, 3 /* 条纹效果 */, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xff333333);
        c.drawRect(0, 0, w, 3, p);
        return bm;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        try
        {
            if (porterduffMode)
            {
                // Centres the placeholder. A 480-pixel-wide view with a 200-pixel-wide placeholder
                // gives offsetX = 140. A view smaller than the placeholder gives a negative offset
                // and crops it.
                int offsetX = (getWidth() - width) / 2;
                int offsetY = (getHeight() - height) / 2;
                canvas.drawBitmap(bitmapBg, offsetX, offsetY, paint);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
                {
                    // SRC_ATOP keeps each strip only where the placeholder already has pixels, so
                    // transparent parts of it stay uncovered. Older versions fall back to DARKEN.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                }
                else
                {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                }

                // Number of rows still covered. With height 120 and progress 0.25, tH = 120 - 30 =
                // 90, so strips land at i = 0, 3, ..., 87 and the bottom 30 rows show plainly. A
                // progress of 1 or more draws no strips.
                int tH = height - (int) (progress * height);
                for (int i = 0; i < tH; i += 3)
                {
                    canvas.drawBitmap(bitmapFg, offsetX, offsetY + i, paint);
                }
                // The next frame draws the placeholder with this same paint. Left in SRC_ATOP, the
                // placeholder would appear only where pixels already exist.
                paint.setXfermode(null);
                int oriColor = paint.getColor();
                paint.setColor(oriColor);
            }
            else
            {
                LogHelper.i(this, "onDraw !");
                super.onDraw(canvas);
            }
        }
        catch (Exception e)
        {
            // Drawing errors are printed and swallowed, which keeps whatever was drawn before the
            // failure.
            e.printStackTrace();
        }
    }

    public void load(String url)
    {
        // Starts loading url into this view. The two callbacks below drive the loading band.
        UniversalImageLoader.getInstance(getContext()).displayImage(url,
                this,
                new UniversalImageLoader.ImageLoaderProgress()
                {

                    @Override
                    public void onProgress(float progress)
                    {
                        // Stored for onDraw; invalidate schedules a redraw with the new band
                        // height.
                        GestureImageView.this.progress = progress;
                        invalidate();
                    }

                    @Override
                    public void onComplete()
                    {

                        LogHelper.i(GestureImageView.this, "onComplete");
                        // From here on, onDraw delegates to PhotoView, which shows the loaded
                        // image with gesture zoom.
                        porterduffMode = false;
                        invalidate();
                    }

                });
    }
}
