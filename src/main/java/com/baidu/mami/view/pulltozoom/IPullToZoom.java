/*
 * Describes a view of type T that exposes header, root and zoom views, reads styled attributes and
 * reports its zoom flags.
 */
package com.baidu.mami.view.pulltozoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    View getHeaderView();

    T getRootView();

    View getZoomView();

    void handleStyledAttributes(TypedArray a);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();

}
