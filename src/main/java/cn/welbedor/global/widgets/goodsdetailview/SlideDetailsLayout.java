/*
 * Shows two full-size pages, one above the other, and moves both with a shared vertical
 * translation. The offset runs from 0, which shows the first page, to minus the height, which
 * shows the second. The touch intercept step starts a drag only when the page under the finger can
 * scroll no further in that direction. Moves then set the offset directly. On release the offset
 * either snaps to the other state or springs back through a ValueAnimator. The status changes only
 * when that animation ends.
 */
package cn.welbedor.global.widgets.goodsdetailview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;

import cn.welbedor.global.interf.PullGoodsDetailListener;

/**
 * Two pages stacked vertically: the first child (the summary, normally a ScrollView) fills the
 * view; the second child (the details) waits below it. Pulling up at the bottom of the first page
 * brings the details up (OPEN); pulling down at the top of the details goes back (CLOSE).
 * A release past a fifth of the height switches, otherwise the pages spring back.
 * <p>
 * While dragging, the pull listener hears {@code pull(true)} when the details cover more than
 * half of the view, else {@code pull(false)}; on release {@code pullEnd(opening)}; when the
 * animation ends in a new state, {@code onStatucChanged(status)}.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * This is the share of the view's height the pages must travel before a release switches
     * state: 200 px on a 1000 px view.
     */
    private static final float SWITCH_FRACTION = 0.2f;

    /**
     * The pointer must move more than this distance before a gesture counts as a drag.
     */
    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener slideListener;
    private PullGoodsDetailListener pullListener;
    private float downY;
    private float downX;
    /**
     * Holds the Y position where the drag actually began. The offset is measured from this point,
     * not from the down event, so the pages do not jump by the slop distance.
     */
    private float dragStartY;
    /**
     * The current translation of both pages. It is kept in the range -height to 0 by the clamp in
     * onTouchEvent.
     */
    private float offset;
    /**
     * True from the start of a drag until the finger lifts. While it is set, onInterceptTouchEvent
     * keeps returning true and onLayout leaves the offset alone.
     */
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        slideListener = listener;
    }

    public void setPullListener(PullGoodsDetailListener listener) {
        pullListener = listener;
    }

    // ---------- layout ----------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured at exactly this view's size, whatever the spec modes are, so
        // each page fills the view.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int cw = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Child i is placed i heights down, so the second page sits just below the visible
            // area until it is translated up. Any children after the second are measured but never
            // laid out.
            getChildAt(i).layout(0, i * h, w, (i + 1) * h);
        }
        // After a resize this sets the offset again from the status, so an open layout stays
        // aligned with the new height. It is skipped during a drag or an animation so it does not
        // undo either one.
        if (!dragging && (animator == null || !animator.isRunning())) {
            setOffset(status == Status.OPEN ? -h : 0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    // ---------- touch ----------

    private View front() {
        return getChildAt(0);
    }

    private View behind() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Reports whether v or a visible descendant can still scroll in the given direction. The
     * search does not go inside lists or scroll views, because their own canScrollVertically
     * answer already covers their content.
     */
    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof AbsListView || v instanceof ScrollView || !(v instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (canScroll(group.getChildAt(i), direction)) return true;
        }
        return false;
    }

    /** True when a vertical move of {@code dy} should move the pages rather than the content. */
    private boolean shouldDrag(float dy) {
        if (behind() == null) return false;
        // When closed, only an upward pull (dy < 0) at the bottom of the first page moves the
        // pages.
        if (status == Status.CLOSE) return dy < 0 && !canScroll(front(), 1);
        // When open, only a downward pull at the top of the details moves the pages.
        return dy > 0 && !canScroll(behind(), -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while the snap animation runs, so a new drag cannot begin
                // partway through it.
                if (animator != null && animator.isRunning()) break;
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // A drag starts only when the vertical move is beyond the slop, is larger than the
                // horizontal move, and shouldDrag agrees that the pages, not the content, should
                // move.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && shouldDrag(dy)) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once dragging is set, this returns true and the children stop receiving the gesture.
        return dragging;
    }

    private void startDrag(float y) {
        dragging = true;
        dragStartY = y;
        // Stops any ancestor from taking the gesture over while the pages follow the finger.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int h = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Returning true on down keeps the rest of the gesture here when no child has
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (animator != null && animator.isRunning()) return true;
                    float dy0 = ev.getY() - downY;
                    // This path skips the horizontal check that onInterceptTouchEvent makes,
                    // because no child is competing for the gesture here.
                    if (Math.abs(dy0) > touchSlop && shouldDrag(dy0)) startDrag(ev.getY());
                    else return true;
                }
                float base = status == Status.OPEN ? -h : 0;
                // With h = 1000, in OPEN state, a finger that has moved 300 px down from
                // dragStartY gives -1000 + 300 = -700. The clamp stops the pages from moving past
                // either end.
                float value = Math.max(-h, Math.min(0, base + ev.getY() - dragStartY));
                setOffset(value);
                // The listener gets true while the details cover more than half the view: with h =
                // 1000, an offset below -500.
                if (pullListener != null) pullListener.pull(-value > h / 2f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    private void release() {
        int h = getHeight();
        // Gives the distance travelled from the current state. With h = 1000, CLOSE at offset -250
        // gives 250, which is more than 200, so the target becomes OPEN. OPEN at offset -900 gives
        // 100, so the layout stays OPEN.
        float moved = status == Status.OPEN ? offset + h : -offset;
        Status target = status;
        if (moved > h * SWITCH_FRACTION) {
            target = status == Status.OPEN ? Status.CLOSE : Status.OPEN;
        }
        if (pullListener != null) pullListener.pullEnd(target == Status.OPEN);
        animateTo(target);
    }

    private void animateTo(final Status target) {
        // A running animation is stopped first, so only one animator drives the offset.
        if (animator != null) animator.cancel();
        float end = target == Status.OPEN ? -getHeight() : 0;
        // The animation starts from the current offset, so the pages continue from where the
        // finger let go.
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The status is set only here, so shouldDrag and onLayout keep using the old state
                // until the pages arrive. The listener is told only when the state really changes.
                if (status != target) {
                    status = target;
                    if (slideListener != null) slideListener.onStatucChanged(status);
                }
            }
        });
        animator.start();
    }
}
