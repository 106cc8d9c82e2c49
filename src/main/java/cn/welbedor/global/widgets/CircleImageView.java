/*
 * Clips an ImageView's whole drawing, background included, to a centred circle. draw renders
 * everything into an offscreen layer, erases the area outside the circle with a DST_OUT paint, and
 * then composites the layer back. The Paint and Path are fields so they are reused on every draw.
 */
package cn.welbedor.global.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content (and background) is cut to the largest circle that fits the view. Works with any
 * drawable (Glide's, resources, transitions) because the normal drawing is masked afterwards.
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT keeps the destination only where the painted source is transparent, so filling
        // the outside region erases those pixels.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Only the default FIT_CENTER is swapped for CENTER_CROP, so the circle is filled by the
        // image; any other scale type stays as set.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A zero size would give an empty layer, so nothing is drawn.
        if (w == 0 || h == 0) return;
        // Background and image both end up inside the circle.
        int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The inverse path covers everything outside the circle; DST_OUT erases it there.
        outside.reset();
        // The radius is half the shorter side: a 100×60 view gets a radius-30 circle centred at
        // (50, 30).
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(layer);
    }
}
