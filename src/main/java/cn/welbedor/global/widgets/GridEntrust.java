/*
 * Item decoration for a RecyclerView using GridLayoutManager, with separate vertical and
 * horizontal branches: getItemOffsets reserves gaps around each item and onDraw paints the divider
 * drawable into some of them. Both use the adapter position, span index and span size to tell
 * whether an item is in the first row (or column) and whether it ends its row, and both size the
 * gaps from leftRight and topBottom.
 */
package cn.welbedor.global.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @description:专门给GridLayoutManager设置的ItemDecoration
 */
public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The parent must use a GridLayoutManager, or this cast throws.
        GridLayoutManager gridManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanLookupManager = gridManager.getSpanSizeLookup();
        if (mDivider == null || gridManager.getChildCount() == 0) return;
        final int gridSpanCount = gridManager.getSpanCount();
        final int childCount = parent.getChildCount();
        if (gridManager.getOrientation() == GridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                final int adapterPosition = parent.getChildAdapterPosition(child);

                int cSpanSize = spanLookupManager.getSpanSize(adapterPosition);
                int cSpanIndex = spanLookupManager.getSpanIndex(adapterPosition, gridManager.getSpanCount());
                // Computed in int arithmetic: a left decoration width of 20 with leftRight 10
                // gives (20+1-10)/2 = 5, not 5.5.
                float lDecorationW = (gridManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                float bDecorationW = (gridManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;

                // With spanCount 3, position 1 of size 1 gives 2 <= 3 and counts as the first row,
                // while position 3 gives 4 > 3.
                boolean draw_top = adapterPosition + cSpanSize <= gridManager.getSpanCount();
                // draw_top为true表示位于第一行，要注意，这里是<=SPAN_SUM,所以如果该View设置了独占一行，也算第一行
                if (!draw_top && cSpanIndex == 0) {   // 非第一行的行首列画上分割线
                    // The line runs across the row from the left decoration to the width minus
                    // that decoration, topBottom tall, ending bDecorationW above the child's top.
                    int left = gridManager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - gridManager.getLeftDecorationWidth(child); // 分割线总宽度
                    int top = (int) (child.getTop() - bDecorationW) - topBottom;
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                // Last-column test: with spanCount 3, span index 1 plus span size 2 gives 3, so no
                // right line is drawn.
                boolean draw_right = (cSpanIndex + cSpanSize) == gridSpanCount;
                if (!draw_right) {  // 非行末列画右侧分割线
                    // A leftRight-wide strip placed lDecorationW past the child's right edge.
                    int left = (int) (child.getRight() + lDecorationW);
                    int right = left + leftRight;
                    int top = child.getTop();
                    // This is exactly the case where draw_top is false, so lines below the first
                    // row stretch up by bDecorationW toward the horizontal line above.
                    if ((adapterPosition + cSpanSize - 1) >= gridSpanCount) {
                        top = (int) (top - bDecorationW);
                    }
                    int bottom = (int) (child.getBottom() + bDecorationW);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        } else {  // GridLayoutManager水平情况下的分割线绘制
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                final int adapterPosition = parent.getChildAdapterPosition(child);

                int cSpanSize = spanLookupManager.getSpanSize(adapterPosition);
                int cSpanIndex = spanLookupManager.getSpanIndex(adapterPosition, gridManager.getSpanCount());
                float lDecorationW = (gridManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                float bDecorationW = (gridManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;

                boolean draw_top = adapterPosition + cSpanSize <= gridManager.getSpanCount();
                // draw_top为true表示位于第一列，要注意，这里是<=SPAN_SUM,所以如果该View设置了独占一列，也算第一列
                if (!draw_top && cSpanIndex == 0) {   // 非第一列的行首画左侧分割线
                    // A leftRight-wide vertical line ending lDecorationW left of the child, drawn
                    // for the span-0 item of each column but the first.
                    int left = (int) (child.getLeft() - lDecorationW) - leftRight;
                    int right = left + leftRight;
                    int top = gridManager.getRightDecorationWidth(child);
                    int bottom = parent.getHeight() - gridManager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                boolean draw_right = (cSpanIndex + cSpanSize) == gridSpanCount;
                if (!draw_right) {  // 非末尾的item画下侧分割线
                    int left = child.getLeft();
                    // Again the complement of draw_top: items past the first column extend left by
                    // lDecorationW.
                    if ((adapterPosition + cSpanSize - 1) >= gridSpanCount) {
                        left = (int) (left - lDecorationW);
                    }
                    int right = (int) (child.getRight() + bDecorationW);
                    // The strip below the child is leftRight tall and starts lDecorationW under
                    // its bottom edge.
                    int top = (int) (child.getBottom() + lDecorationW);
                    int bottom = top + leftRight;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }


//    注意 getItemOffsets 和 onDraw()两个方法， 前者是设置 item view 的偏移， 后者是在偏移空间里绘制
//    分割线。

//    GridLayoutManager有一个spanlookup东西，spanCount表示manager被分为了几部分。
//    spanSize 表示的是每个item view 占据了几个部分， 简单的情况就是根据这个判断这行是否结束。
//    spanIndex 每个 item view的位置索引， 从0开始，到(spanCount - spanSize)
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Item views must carry GridLayoutManager.LayoutParams for the span index and size read
        // below.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)view.getLayoutParams();
        final int adapterPosition = parent.getChildAdapterPosition(view);
        final int spanCount = gridLayoutManager.getSpanCount();
        if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Same first-row test as draw_top: spanCount 2, position 0, size 2 gives 1 < 2, so a
            // top gap is added.
            if ((lp.getSpanSize() + adapterPosition - 1) < spanCount) {
                //第一行的item设置上分割线的高度
                outRect.top = topBottom;
            }
            if ((lp.getSpanIndex() + lp.getSpanSize()) == spanCount) {
                outRect.right = leftRight;
            }
            // Every item gets a left and bottom gap and only last-column items a right gap, so a
            // full row of n items has n+1 vertical gaps.
            outRect.bottom = topBottom;
            outRect.left = leftRight;
        }
        else {
            if ((lp.getSpanSize() + adapterPosition - 1) < spanCount) {
                outRect.left = leftRight;
            }
            if ((lp.getSpanIndex() + lp.getSpanSize()) == spanCount) {
                outRect.bottom = topBottom;
            }
            // Mirrored: every item gets a right and top gap, first-column items a left gap and
            // last-span items a bottom gap.
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }
}
