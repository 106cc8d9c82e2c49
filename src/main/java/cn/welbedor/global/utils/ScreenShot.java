/*
 * Captures the current activity window by drawing its decor view into a bitmap, then crops off the
 * rows above the visible display frame.
 */
package cn.welbedor.global.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * 截屏：当前 Activity 窗口内容（不含状态栏）
 */
public class ScreenShot {

    private ScreenShot() {
    }

    /**
     * Draws the activity's decor view into a new bitmap and cuts off the status bar, so the result
     * covers the area below it. Returns null when the window has not been laid out yet.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        view.draw(canvas);

        // The visible frame starts below the status bar.
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // Clamped to 0 .. height - 1 so at least one row remains, e.g. height 1920 and frame.top
        // 72 leave a shot 1848 rows high.
        int statusBarHeight = Math.max(0, Math.min(frame.top, height - 1));

        Bitmap shot = Bitmap.createBitmap(full, 0, statusBarHeight, width, height - statusBarHeight);
        // When nothing is cut off, the sub-bitmap can be full itself, so full is recycled only
        // when a separate bitmap was made.
        if (shot != full) {
            full.recycle();
        }
        return shot;
    }
}
