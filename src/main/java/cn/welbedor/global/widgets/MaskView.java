/*
 * Paints a translucent black overlay as four rectangles around a centre Rect and outlines that
 * Rect with a white stroke 2 dp wide, leaving the inside clear.
 */
package cn.welbedor.global.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens everything except a clear centre frame, which gets a thin white border. Draws nothing
 * until {@link #setCenterRect(Rect)} is called. The rect is in this view's coordinates, so the
 * view should cover the screen.
 */
public class MaskView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect centerRect;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * May be called from any thread (CamreaActivity calls it from the camera-open callback).
     */
    public void setCenterRect(Rect rect) {
        // The rect is copied, so later changes to the caller's Rect do not show; null hides the
        // overlay.
        centerRect = rect == null ? null : new Rect(rect);
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is read once into a local so all four bands use the same rect even if
        // setCenterRect runs meanwhile.
        Rect r = centerRect;
        if (r == null) return;
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, while the side bands fill only between
        // r.top and r.bottom, so no area is painted twice.
        canvas.drawRect(0, 0, w, r.top, maskPaint);
        canvas.drawRect(0, r.bottom, w, h, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, maskPaint);
        // The stroke is centred on the rect's edges, so half of its width lies over the dark
        // bands.
        canvas.drawRect(r, borderPaint);
    }
}
