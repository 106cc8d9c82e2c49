/*
 * A ListView that measures to the full height of all its rows by replacing the height spec with
 * the largest AT_MOST bound. That way an enclosing scroller can show every row.
 */
package cn.welbedor.global.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows, for use inside a ScrollView or another list.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size an AT_MOST spec can carry, so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode,
        // leaving 30 bits for the size.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
