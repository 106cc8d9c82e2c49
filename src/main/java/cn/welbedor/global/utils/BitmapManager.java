/*
 * A process-wide holder for two bitmaps, a top half and a bottom half, that one screen sets and
 * another reads. It only stores references and never copies or recycles them.
 */
package cn.welbedor.global.utils;

import android.graphics.Bitmap;

/**
 * 活动弹窗截图的两半：首页切好后交给活动网页做开幕动画
 */
public class BitmapManager {

    private static BitmapManager bitmapManager;
    private Bitmap topBitmap;
    private Bitmap botomBitmap;

    private BitmapManager() {
    }

    /**
     * Created on the first call and kept for the life of the process, so stored bitmaps stay in
     * memory until they are set to null.
     */
    public static BitmapManager getInstance() {
        if (bitmapManager == null) {
            synchronized (BitmapManager.class) {
                if (bitmapManager == null)
                    bitmapManager = new BitmapManager();
            }
        }
        return bitmapManager;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    public void setTopBitmap(Bitmap topBitmap) {
        this.topBitmap = topBitmap;
    }

    public Bitmap getBotomBitmap() {
        return botomBitmap;
    }

    public void setBotomBitmap(Bitmap botomBitmap) {
        this.botomBitmap = botomBitmap;
    }
}
