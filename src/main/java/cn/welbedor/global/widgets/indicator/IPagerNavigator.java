/*
 * The contract MagicIndicator uses to pass ViewPager page events to the view it shows. It also has
 * attach and detach calls for when that view is put in or taken out.
 */
package cn.welbedor.global.widgets.indicator;

/**
 * What a {@link MagicIndicator} shows: a View that follows the pager. Implemented by
 * CommonNavigator and CircleNavigator.
 */
public interface IPagerNavigator {

    /**
     * These three calls carry the same arguments as the matching ViewPager.OnPageChangeListener
     * callbacks, which reach them through MagicIndicator.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is placed into a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called when the navigator is replaced or removed. */
    void onDetachFromMagicIndicator();
}
