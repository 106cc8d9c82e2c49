/*
 * Draws one filled bar at the bottom of the view, with edges and color interpolated between two
 * title rectangles. The navigator supplies those rectangles through setTitleBounds, and the pager
 * supplies position and offset through onPageScrolled. Each of these calls only stores its value
 * and invalidates, so onDraw rebuilds the bar from the current values on every frame.
 */
package cn.welbedor.global.widgets.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A bar along the bottom edge, as wide as the current title, that slides with the pager.
 * With several colors the bar takes colors[page % colors.length], blending while it moves.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rectangles are read in onDraw as left and right edges in this view's coordinates. The list
     * is kept by reference, so later changes to the caller's list show up at the next draw.
     */
    private List<Rect> titleBounds = new ArrayList<>();
    private float lineHeight;
    /**
     * Never empty, because setColors ignores null and empty arrays; this keeps the modulo in
     * onDraw from dividing by zero.
     */
    private int[] colors = {Color.BLACK};
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default height is 3 dp in pixels, for example 9 px at density 3.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            // Cloned, so later writes to the caller's array do not change the drawn colors.
            this.colors = colors.clone();
            invalidate();
        }
    }

    @Override
    public void setTitleBounds(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titleBounds.size();
        if (count == 0) return;
        // The position is clamped into the list, and next stays on the last title when cur is
        // already the last one. For example, with count 4, position 3 and offset 0.5, both cur and
        // next are 3, so the bar rests instead of reading past the end.
        int cur = Math.max(0, Math.min(position, count - 1));
        int next = Math.min(cur + 1, count - 1);
        Rect a = titleBounds.get(cur);
        Rect b = titleBounds.get(next);
        // Linear interpolation: a.left 0, b.left 200 and offset 0.25 give left 50.
        float left = a.left + (b.left - a.left) * offset;
        float right = a.right + (b.right - a.right) * offset;
        // Colors repeat by page: with two colors, page 2 takes color 0 and blends toward color 1
        // for page 3.
        paint.setColor(blend(colors[cur % colors.length], colors[next % colors.length], offset));
        float bottom = getHeight();
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }

    /**
     * Blends each ARGB channel on its own and truncates toward zero, so f 0 returns from and f 1
     * returns to. For example, a red channel going from 255 to 0 at f 0.5 gives 127.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int bl = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, bl);
    }
}
