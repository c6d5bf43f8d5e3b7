/*
 * Draws a row of mCount equal dots, one per page. The dot at mCurrentIndex uses the fill paint and
 * every other dot uses the stroke paint. Each setter stores its value and redraws; setCount also
 * requests a new layout, because the measured width depends on the count.
 */
package com.baidu.mami.view.focusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 轮播图下方的圆点：当前页为实心的 fillColor，其余为 strokeColor
 */
public class CircleFlowIndicator extends View {

    private int mCount;

    private int mCurrentIndex;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mRadius;

    private final float mGap;

    public CircleFlowIndicator(Context context) {
        super(context);
        // Radius 3 dp and gap 6 dp, converted to pixels once at construction.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    /**
     * Not checked against the count; an index outside 0..count-1 leaves every dot in the stroke
     * colour.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is count dots of diameter 2r plus count-1 gaps. At density 2, four dots give
        // 4*12 + 3*12 = 84 pixels before padding; zero dots give width 0.
        int width = (int) Math.ceil(mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap);
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + mRadius;
        for (int i = 0; i < mCount; i++) {
            // Each centre sits one diameter plus one gap right of the previous one, which matches
            // the width computed in onMeasure.
            float cx = getPaddingLeft() + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentIndex ? mFillPaint : mStrokePaint);
        }
    }
}
