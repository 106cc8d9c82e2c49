/*
 * Adds no behaviour of its own: it only passes its arguments on to GridEntrust, reordered as
 * columnGap, rowGap, color.
 */
package cn.welbedor.global.utils;

import cn.welbedor.global.widgets.GridEntrust;

/**
 * Colored divider lines between the cells of a GridLayoutManager list (no outer border lines;
 * the outer gaps are left clear).
 */
public class GridDivider extends GridEntrust {

    /**
     * @param columnGap width of the lines between columns, px
     * @param color     line color (0 = gaps only, nothing drawn)
     * @param rowGap    height of the lines between rows, px
     */
    public GridDivider(int columnGap, int color, int rowGap) {
        super(columnGap, rowGap, color);
    }
}
