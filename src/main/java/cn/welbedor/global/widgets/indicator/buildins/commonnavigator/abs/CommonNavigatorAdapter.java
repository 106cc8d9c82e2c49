/*
 * Supplies a CommonNavigator with its page count, one title view for each index, and an optional
 * indicator. These are requested again each time the navigator rebuilds.
 */
package cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * CommonNavigator compares this count on every page event, and a change triggers a full
     * rebuild.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** @return the indicator view, or null for none */
    public abstract IPagerIndicator getIndicator(Context context);
}
