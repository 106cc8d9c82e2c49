/*
 * Draws one outlined circle per page in a centred row, with a filled circle whose X position is
 * driven by onPageScrolled. Sizes come from density-scaled constants, and the measured width grows
 * with the circle count. Changing the count or the color redraws the view.
 */
package cn.welbedor.global.widgets.indicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.welbedor.global.widgets.indicator.IPagerNavigator;

/**
 * A centred row of hollow circles, one per page, with a filled dot that slides with the pager.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3.5 dp, converted to px through the display density.
     */
    private final float radius;
    private final float spacing;
    /**
     * Negative counts are raised to 0, which draws nothing.
     */
    private int circleCount;
    private int position;
    private float offset;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        spacing = 8 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        setCircleColor(Color.WHITE);
    }

    public void setCircleCount(int count) {
        circleCount = Math.max(0, count);
        invalidate();
    }

    public void setCircleColor(int color) {
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with 3 circles, the radius is 7, the spacing 16 and the stroke 2, so the
        // width is 3·14 + 2·16 + 2·2 = 78 px plus padding. The stroke is added on both sides so
        // the outline is not clipped.
        int w = (int) (circleCount * 2 * radius + Math.max(0, circleCount - 1) * spacing + strokePaint.getStrokeWidth() * 2)
                + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius + strokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount == 0) return;
        float step = 2 * radius + spacing;
        // This is the width of the row without the stroke. It is centred in the full view width,
        // and the first centre falls one radius in from the row's left edge.
        float total = circleCount * 2 * radius + (circleCount - 1) * spacing;
        float startX = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, strokePaint);
        }
        // The position is clamped, so a page index outside the circle count still draws the dot on
        // the first or last circle.
        int cur = Math.max(0, Math.min(position, circleCount - 1));
        // On the last circle the scroll offset is ignored, so the dot never moves past the row.
        float move = cur < circleCount - 1 ? offset : 0f;
        // At position 1 with offset 0.5, the dot's centre sits at startX + 1.5·step, halfway
        // between the second and third circles.
        canvas.drawCircle(startX + (cur + move) * step, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    /**
     * Nothing is needed here, because onPageScrolled already gives the position the dot is drawn
     * from.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
