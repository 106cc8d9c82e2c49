/*
 * Measures a view that has not been laid out by giving it unbounded specs in both directions. The
 * caller can then read the view's natural height before showing it, for example to place a popup.
 */
package cn.welbedor.global.utils;

import android.view.View;

/**
 * View 测量工具
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Measures a view that has not been laid out yet (e.g. a freshly inflated popup content) and
     * returns its wrap-content height in px.
     */
    public static int getViewMeasuredHeight(View view) {
        // Size 0 is ignored in UNSPECIFIED mode; only the mode matters to the view being measured.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }
}
