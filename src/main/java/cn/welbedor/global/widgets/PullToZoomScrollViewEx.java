/*
 * Builds a vertical LinearLayout around a ScrollView whose single column holds a header
 * FrameLayout and a content FrameLayout. At the top of the scroll, a downward drag past the touch
 * slop is taken from the ScrollView when zooming is possible. Each move then sets the header
 * height to its resting height plus half the pull distance, and release animates the height back
 * over 250 ms. The zooming flag is shared with the scroll listener: while it is set, parallax
 * translation pauses. It clears when the spring-back reaches the resting height.
 */
package cn.welbedor.global.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.welbedor.global.interf.IPullToZoom;

/**
 * Scrolling page with a header that stretches when pulled down at the top: a ScrollView (the
 * pull root) holding the header (zoom view behind, header view in front) above the content view.
 * The zoom view fills the header and grows with it; on release the header springs back. While
 * scrolling, the zoom view moves at half speed (parallax).
 * <p>
 * Children are set in code: {@link #setZoomView}, {@link #setHeaderView},
 * {@link #setScrollContentView}; look views up with {@code getPullRootView().findViewById(..)}.
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {

    /**
     * The pull distance is divided by this, so a 200 px pull adds 100 px of header height.
     */
    private static final float RESISTANCE = 2f;

    private final ScrollView rootView;
    private final FrameLayout headerContainer;
    private final FrameLayout contentContainer;
    private final int touchSlop;
    private View headerView;
    private View zoomView;
    /**
     * Resting header height from setHeaderLayoutParams; it stays 0 until set, which keeps canZoom
     * false.
     */
    private int headerHeight;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    private boolean hideHeader;
    private boolean zooming;
    private boolean dragging;
    private float downY;
    private float dragStartY;
    private ValueAnimator animator;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An anonymous subclass so scrolling can move the zoom view. At scroll 300 the view is
        // shifted down 150, so it rises at half the content's speed.
        rootView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Skipped while zooming, so the drag and spring-back alone control the zoom view.
                if (parallax && zoomView != null && !zooming) {
                    zoomView.setTranslationY(t / 2f);
                }
            }
        };
        // fillViewport lets short content stretch to the ScrollView's full height.
        rootView.setFillViewport(true);
        rootView.setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        // Clipping keeps the zoom view inside the header while it is translated or the header
        // grows.
        headerContainer.setClipChildren(true);
        contentContainer = new FrameLayout(context);
        inner.addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inner.addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootView.addView(inner, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        // The previous header view is removed first; passing null only removes it.
        if (headerView != null) headerContainer.removeView(headerView);
        headerView = view;
        if (view != null) {
            headerContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setZoomView(View view) {
        if (zoomView != null) headerContainer.removeView(zoomView);
        zoomView = view;
        if (view != null) {
            // Index 0: behind the header view.
            headerContainer.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setScrollContentView(View view) {
        contentContainer.removeAllViews();
        if (view != null) {
            contentContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Sets the header's resting size (its height is what a pull stretches from). */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // The height must be a fixed pixel value. MATCH_PARENT and WRAP_CONTENT are negative, so
        // they keep canZoom false.
        headerHeight = layoutParams.height;
        // A copy is installed, so setHeaderHeight later changes the container's own params object
        // and not the caller's.
        headerContainer.setLayoutParams(new LayoutParams(layoutParams));
    }

    // ---------- IPullToZoom ----------

    @Override
    public boolean isPullToZoomEnabled() {
        return zoomEnabled;
    }

    @Override
    public boolean isParallax() {
        return parallax;
    }

    @Override
    public boolean isZooming() {
        return zooming;
    }

    @Override
    public boolean isHideHeader() {
        return hideHeader;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getZoomView() {
        return zoomView;
    }

    @Override
    public ScrollView getPullRootView() {
        return rootView;
    }

    /**
     * No styleable attributes are defined for this view; everything is set in code, so the
     * array is not read.
     */
    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
    }

    // ---------- touch ----------

    private boolean canZoom() {
        // A pull can start only at the very top of the scroll, with a zoom view and a positive
        // resting height.
        return zoomEnabled && !hideHeader && zoomView != null && headerHeight > 0
                && rootView.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every gesture, because the slop check measures from it.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the slop counts; upward moves stay with the
                // ScrollView.
                if (ev.getY() - downY > touchSlop && canZoom()) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returns true only once a pull has started. The ScrollView then receives a cancel, and
        // later events come to onTouchEvent.
        return dragging;
    }

    private void startDrag(float y) {
        // A new pull stops any spring-back; the height then follows this pull from the resting
        // size.
        if (animator != null) animator.cancel();
        dragging = true;
        zooming = true;
        // Extra height is measured from where the pull began, not from the down point, so the slop
        // itself adds nothing.
        dragStartY = y;
        // Clears any parallax offset so the zoom view fills the growing header.
        if (zoomView != null) zoomView.setTranslationY(0);
        // Asks ancestors, such as an enclosing pager, to leave this gesture alone.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming the down keeps the gesture here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && canZoom()) startDrag(ev.getY());
                    else return true;
                }
                // Negative pulls are clamped, so dragging above the start point leaves the header
                // at its resting size; a 120 px pull adds 60 px.
                int extra = (int) Math.max(0, (ev.getY() - dragStartY) / RESISTANCE);
                setHeaderHeight(headerHeight + extra);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only an actual pull springs back; a plain tap changes nothing.
                    springBack();
                }
                return true;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        // Changes the container's own params and sets them again so the new height triggers a
        // layout pass.
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private void springBack() {
        // Starts from the current stretched height, so a 460 px header animates back to a 300 px
        // resting height.
        int current = headerContainer.getLayoutParams().height;
        animator = ValueAnimator.ofInt(current, headerHeight);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setHeaderHeight(value);
                // zooming stays true until the final frame, so parallax does not move the zoom
                // view during the spring-back.
                if (value == headerHeight) zooming = false;
            }
        });
        animator.start();
    }
}
