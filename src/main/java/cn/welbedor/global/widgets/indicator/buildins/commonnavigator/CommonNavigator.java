/*
 * Builds a row of title views and an optional indicator from an adapter. The indicator is stacked
 * under a full-size horizontal container. Page events update the selected title and are passed to
 * the indicator. Each layout pass gives the indicator the current title rectangles. Before each
 * event the adapter count is compared with the built count, and the views are rebuilt if it has
 * changed. Rebuilding keeps the selected index within the new range.
 */
package cn.welbedor.global.widgets.indicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.welbedor.global.widgets.indicator.IPagerNavigator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Row of titles with an indicator drawn behind them, both from a {@link CommonNavigatorAdapter}.
 * In adjust mode the titles share the width equally; otherwise each takes its own width.
 * The views are rebuilt when the adapter's count changes.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    /**
     * A value of -1 means build has never run, so setAdjustMode only rebuilds once views exist.
     */
    private int builtCount = -1;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // A rebuild is needed because the mode decides the LayoutParams each title gets when it is
        // added.
        if (builtCount >= 0) build();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * The indicator is added before the container, so it is drawn under the titles.
     */
    private void build() {
        removeAllViews();
        titleContainer.removeAllViews();
        indicator = null;
        // A null adapter records a count of 0, so checkCount has nothing to compare against and
        // does not rebuild.
        builtCount = adapter == null ? 0 : adapter.getCount();
        if (adapter == null) return;
        Context context = getContext();
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < builtCount; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            // A title that is not a View is skipped and never added to the container.
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
        }
        // The selection is clamped to the new count. If the count drops from 5 to 3, a selection
        // of 4 becomes 2; if it drops to 0, the selection becomes 0.
        if (selected >= builtCount) selected = Math.max(0, builtCount - 1);
        markSelected();
        // The indicator is placed on the selected page at once. It gets its title bounds only in
        // the next layout pass.
        if (indicator != null) indicator.onPageScrolled(selected, 0f, 0);
    }

    private void checkCount() {
        // The count is compared on every page event, so a changed adapter count is picked up
        // without calling setAdapter again.
        if (adapter != null && adapter.getCount() != builtCount) build();
    }

    private void markSelected() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = titleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                // Every title is told its state and the total count, so a title that was selected
                // before gets onDeselected.
                if (i == selected) ((IPagerTitleView) v).onSelected(i, count);
                else ((IPagerTitleView) v).onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The title rectangles are read after the children are laid out, so they reflect the
        // current widths, including the equal shares of adjust mode.
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            // Each title's position is relative to the container, so the container's own offset is
            // added to express the bounds in this view's coordinates.
            int x = titleContainer.getLeft();
            int y = titleContainer.getTop();
            bounds.add(new Rect(x + v.getLeft(), y + v.getTop(), x + v.getRight(), y + v.getBottom()));
        }
        indicator.setTitleBounds(bounds);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        checkCount();
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        checkCount();
        // The selection is stored before markSelected runs, so the titles switch state as soon as
        // the pager selects a page.
        selected = position;
        markSelected();
        if (indicator != null) indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        checkCount();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
