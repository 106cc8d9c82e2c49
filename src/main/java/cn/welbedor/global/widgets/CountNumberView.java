/*
 * Animates a TextView's text from 0 to a target number over one second with deceleration. Each
 * frame's float is formatted through a pattern the caller supplies. Only one count runs at a time.
 */
package cn.welbedor.global.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * TextView that counts up from 0 to a number.
 */
public class CountNumberView extends TextView {

    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public CountNumberView(Context context) {
        super(context);
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts from 0 to {@code number}, showing each value through {@code format}, a
     * String.format pattern with one float argument, e.g. "%1$01.0f". A running count is replaced.
     */
    public void showNumberWithAnimation(float number, final String format) {
        // Cancelling leaves the text at the old count's last value until the new count starts
        // again from 0.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(DURATION);
        // DecelerateInterpolator makes the value change quickly at first and slowly near the
        // target.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a boxed Float, so format must consume one floating-point
                // argument.
                setText(String.format(format, (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Jumps to the final value rather than leaving a half-counted number.
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }
}
