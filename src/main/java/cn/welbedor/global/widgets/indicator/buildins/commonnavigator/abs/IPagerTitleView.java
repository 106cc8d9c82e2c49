/*
 * A single title, told on each selection change whether it is the selected one.
 */
package cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs;

/**
 * One title (tab) of a CommonNavigator (must be a View).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
