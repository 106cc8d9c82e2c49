/*
 * Sets the gap around each RecyclerView item according to its layout manager. For a grid, the span
 * index and row of the item's adapter position set the four sides; for a horizontal linear list
 * only the left and right sides are set, and for any other manager only the top and bottom. Only
 * the first item or row gets a leading gap, so neighbours share one gap between them.
 */
package cn.welbedor.global.widgets;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between RecyclerView items, in px. Linear lists get the space between items and at
 * both ends along the scroll direction; grids get {@code horizontal} between and beside columns
 * and {@code vertical} between and around rows.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items with no adapter position, such as one being removed, return before any side is
        // set.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // This test must come before the LinearLayoutManager test, because GridLayoutManager is a
        // LinearLayoutManager and would otherwise be treated as a vertical list.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            int spans = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spans);
            int row = lookup.getSpanGroupIndex(position, spans);
            // Each column gives up the same total width, so the columns stay equal.
            outRect.left = horizontal - column * horizontal / spans;
            // With horizontal 30 and 3 spans, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30. Multiplying before dividing keeps the integer truncation to one step.
            outRect.right = (column + lookup.getSpanSize(position)) * horizontal / spans;
            // Only the first row gets a top gap, while every row gets a bottom gap, so the rows
            // share one gap between them and the last row still gets a trailing one.
            if (row == 0) outRect.top = vertical;
            outRect.bottom = vertical;
        } else if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (position == 0) outRect.left = horizontal;
            outRect.right = horizontal;
        } else {
            // This branch also covers a layout manager that is neither a grid nor a horizontal
            // linear list, as well as a null one.
            if (position == 0) outRect.top = vertical;
            outRect.bottom = vertical;
        }
    }
}
