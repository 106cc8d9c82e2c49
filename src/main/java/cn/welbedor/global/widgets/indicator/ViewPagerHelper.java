/*
 * Connects a ViewPager to a MagicIndicator by adding a listener that passes each page event
 * straight to the indicator. It then pushes the pager's current page once, so the indicator is
 * right before any swipe.
 */
package cn.welbedor.global.widgets.indicator;

import android.support.v4.view.ViewPager;

/**
 * Connects a ViewPager to a MagicIndicator.
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Forwards the pager's page events to the indicator and shows the pager's current page.
     * Each call adds one more listener, so bind a given pair once.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The listener keeps a reference to the indicator for as long as the pager holds the
        // listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // First marks the current page as selected, then places it at offset 0, so the titles and
        // the moving mark both match the pager at once.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }
}
