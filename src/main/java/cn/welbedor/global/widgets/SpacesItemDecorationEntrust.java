/*
 * Holds the shared state of the divider decorations: the column and row gap sizes in px and a
 * divider drawable made from one color. Subclasses read these protected fields when they size and
 * paint the gaps.
 */
package cn.welbedor.global.widgets;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the divider decorations (see GridEntrust): holds the gap sizes in px and the
 * divider drawable made from a color.
 */
public abstract class SpacesItemDecorationEntrust extends RecyclerView.ItemDecoration {

    /** Width of vertical dividers (gap between columns), px. */
    protected int leftRight;
    /** Height of horizontal dividers (gap between rows), px. */
    protected int topBottom;
    /** Paints the gaps; null draws nothing. */
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int mColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A color of 0, which is fully transparent, leaves mDivider null, so the gaps keep their
        // size but have nothing painted in them.
        if (mColor != 0) {
            mDivider = new ColorDrawable(mColor);
        }
    }
}
