/*
 * Contract for a pull-to-zoom view over root type T: state flags, header, zoom and root view
 * accessors, and styled-attribute setup.
 */
package cn.welbedor.global.interf;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 下拉伸缩控件API
 */
public interface IPullToZoom<T extends View> {
    public boolean isPullToZoomEnabled();

    public boolean isParallax();

    public boolean isZooming();

    public boolean isHideHeader();

    public View getHeaderView();

    public View getZoomView();

    public T getPullRootView();

    public void handleStyledAttributes(TypedArray typedArray);
}
