/*
 * Contains at most one navigator, added as a full-size child, and passes each page event it
 * receives to that navigator. When the navigator changes, the old one is detached and the new one
 * is added and then attached.
 */
package cn.welbedor.global.widgets.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder for a pager navigator (CommonNavigator or CircleNavigator), fed with the ViewPager's
 * page events by {@link ViewPagerHelper#bind}.
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param navigator a View implementing IPagerNavigator; replaces the previous one */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again returns early, so it is not detached and attached again.
        if (this.navigator == navigator) return;
        if (this.navigator != null) this.navigator.onDetachFromMagicIndicator();
        // All children are removed, not only the old navigator, so anything else added to this
        // frame is dropped too.
        removeAllViews();
        this.navigator = navigator;
        // A navigator that is not a View is still stored and still receives page events, but it is
        // never added to the layout or told it was attached.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) navigator.onPageScrollStateChanged(state);
    }
}
