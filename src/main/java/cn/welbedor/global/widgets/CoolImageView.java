/*
 * Runs an endlessly repeating scale animation between 1 and 1.08 on both axes while the view is
 * attached. On detach it stops the animation and resets the scale.
 */
package cn.welbedor.global.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that slowly zooms in and out while it is attached, for full-screen picture pages.
 * The parent should clip its children (the default), so the enlarged edges stay hidden.
 */
public class CoolImageView extends ImageView {

    private ObjectAnimator breathe;

    public CoolImageView(Context context) {
        super(context);
    }

    public CoolImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoolImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is built once and reused, so a reattached view restarts the same animation.
        if (breathe == null) {
            breathe = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f));
            breathe.setDuration(6000);
            // REVERSE plays every other repeat backwards, so each cycle grows for 6 s and then
            // shrinks for 6 s.
            breathe.setRepeatCount(ValueAnimator.INFINITE);
            breathe.setRepeatMode(ValueAnimator.REVERSE);
        }
        breathe.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (breathe != null) breathe.cancel();
        // cancel leaves the scale wherever the animation stopped, so the scale is reset to 1 for
        // the next attach.
        setScaleX(1f);
        setScaleY(1f);
        super.onDetachedFromWindow();
    }
}
