/*
 * Lays out RadioGroup children in wrapping rows. onMeasure fits each child, margins included, into
 * the width left after padding, starts a new row when the next child would overflow, and sums the
 * row heights. onLayout repeats the same breaking rule against the real width, so the positions
 * match the measured size. GONE children take no space.
 */
package cn.welbedor.global.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that places its buttons left to right and wraps to a new line when a row is full.
 * Single choice is kept by RadioGroup itself, so the buttons must be direct children.
 * Child margins (RadioGroup.LayoutParams) are honoured; the orientation attribute is ignored.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width never wraps, so all children go on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        // lineLimit is the width a row of children may fill once horizontal padding is taken off.
        int lineLimit = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChildWithMargins accounts for this group's padding and the child's margins.
            // The used sizes are 0 because the row position is not yet known.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only if it already holds a child, so a child wider than the limit gets
            // a row of its own. With a limit of 300 and widths 120, 120, 120, the third child
            // starts a new row because 240 + 120 > 300.
            if (lineWidth > 0 && lineWidth + cw > lineLimit) {
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            // widest tracks the longest row, so a wrap_content width shrinks to fit the content.
            widest = Math.max(widest, lineWidth);
        }
        // Adds the last row, which the loop never closes; with no visible children it adds 0.
        usedHeight += lineHeight;
        int w = widest + getPaddingLeft() + getPaddingRight();
        int h = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize honours the parent's spec; under EXACTLY the given size is kept whatever the
        // rows need.
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view, so the usable right edge is its width minus the
        // right padding.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same break rule as onMeasure, with x starting at the left padding
            // instead of 0.
            if (x > getPaddingLeft() && x + cw > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, and the slot width includes both margins.
            int cl = x + lp.leftMargin;
            int ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
