/*
 * The moving mark that CommonNavigator lays under its titles. It receives the same page events as
 * the navigator, and after each layout pass it gets the title rectangles it uses to position
 * itself.
 */
package cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The moving mark of a CommonNavigator (must be a View). It is laid over the whole navigator and
 * told where the titles are.
 */
public interface IPagerIndicator {

    /**
     * CommonNavigator also calls this with offset 0 after each rebuild, to place the mark on the
     * selected page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, in the navigator's coordinates, index = page. */
    void setTitleBounds(List<Rect> titleBounds);
}
