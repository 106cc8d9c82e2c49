/*
 * Reveals the text from setTextString one character at a time with a linear ValueAnimator that
 * runs from 0 to the string length. Each frame rebuilds the visible prefix and tints only the
 * newest character with a partly transparent copy of the current text colour. When the animator
 * ends normally, the full string is set and the listener is called. Stopping or restarting cancels
 * the running animator and suppresses that callback.
 */
package cn.welbedor.global.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * TextView that writes a string in one character at a time, each character fading in.
 * Use {@link #setTextString(String)} then {@link #startFadeInAnimation()}; the listener hears
 * when the whole string is shown. {@link #stopFadeInAnimation()} ends it without calling the
 * listener, so it is safe to call from {@code animationFinish()}.
 */
public class FadeInTextView extends TextView {

    /** Time for one character. */
    private static final long CHAR_DURATION = 120;

    private String textString = "";
    private ValueAnimator animator;
    private TextAnimationListener textAnimationListener;

    public interface TextAnimationListener {
        void animationFinish();
    }

    public FadeInTextView(Context context) {
        super(context);
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextString(String text) {
        // Null is stored as an empty string, for which startFadeInAnimation just clears the text.
        // The new string takes effect only on the next start.
        textString = text == null ? "" : text;
    }

    public void setTextAnimationListener(TextAnimationListener listener) {
        textAnimationListener = listener;
    }

    public void startFadeInAnimation() {
        // Any running animation is cancelled first, so its end callback never fires for the new
        // text.
        stopFadeInAnimation();
        final int length = textString.length();
        if (length == 0) {
            setText("");
            return;
        }
        // The colour is captured once at start, so a colour change during the animation shows only
        // in the final full text.
        final int baseColor = getCurrentTextColor();
        animator = ValueAnimator.ofFloat(0f, length);
        // Each character takes 120 ms, so a 10-character string takes 1.2 s.
        animator.setDuration(CHAR_DURATION * length);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                // ceil shows a character as soon as its slot begins: progress 2.3 shows 3
                // characters.
                int shown = Math.min(length, (int) Math.ceil(progress));
                SpannableStringBuilder sb = new SpannableStringBuilder(textString.substring(0, shown));
                // With 0 shown there is nothing to tint, and at full length every character is
                // opaque, so no span is needed.
                if (shown > 0 && shown < length) {
                    // The newest character is partly transparent.
                    float fraction = 1f - (shown - progress);
                    // Scales the base colour's own alpha, so an opaque colour at fraction 0.3
                    // gives 76 of 255.
                    int alpha = (int) (Math.max(0f, Math.min(1f, fraction)) * ((baseColor >>> 24)));
                    // Keeps the RGB of the base colour and replaces only its alpha byte.
                    int color = (alpha << 24) | (baseColor & 0x00ffffff);
                    sb.setSpan(new ForegroundColorSpan(color), shown - 1, shown, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(sb);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel is always followed by onAnimationEnd, so this per-animator flag is what stops
            // a stopped run from setting the full text.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                setText(textString);
                if (textAnimationListener != null) textAnimationListener.animationFinish();
            }
        });
        animator.start();
    }

    public void stopFadeInAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            // The field is cleared before cancelling so any code that reacts to the cancel sees no
            // running animator.
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFadeInAnimation();
        super.onDetachedFromWindow();
    }
}
