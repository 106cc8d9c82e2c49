/*
 * Converts between dp and px and reports the screen size and aspect ratio, all read from the
 * DisplayMetrics of the given context's resources; getScreenRate builds on getScreenMetrics.
 */
package cn.welbedor.global.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp 转 px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 屏幕宽高 in px: x is the width, y the height (of the current orientation).
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕长宽比: the height divided by the width, e.g. 1920 / 1080 = 1.78 on a portrait phone.
     */
    public static float getScreenRate(Context context) {
        Point p = getScreenMetrics(context);
        float h = p.y;
        float w = p.x;
        return h / w;
    }
}
