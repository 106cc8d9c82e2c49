/*
 * Places the XML content at the top-left inside the padding, with the head bar laid out just above
 * the visible area and the foot bar just below it. The bars are shown by scrolling the whole
 * layout, not by moving children. Touches pass through onInterceptTouchEvent, or through
 * onTouchEvent when no child took the down event. Either one calls startDrag once a vertical move
 * passes the touch slop toward a side the content cannot scroll. Later moves set scrollY from
 * finger travel divided by RESISTANCE, and release then starts a refresh, starts a load, or
 * animates back to 0. The state field blocks new pulls while busy, and the finish methods return
 * it to IDLE.
 */
package cn.welbedor.global.widgets.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Pull down to refresh, pull up to load more. Wraps the content given in XML (normally one
 * scrolling child: RecyclerView, ListView, GridView, ScrollView ...); the head and foot views are
 * built here. A pull starts only when the content cannot scroll further that way.
 * <p>
 * Releasing past the head (or foot) height keeps it shown and calls
 * {@link onRefreshListener#onRefresh()} (or {@code onLoadMore()}) on the UI thread; call
 * {@link #finishRefresh()} / {@link #finishLoadMore()} to hide it again (safe at any time).
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface onRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Only IDLE, REFRESHING and LOADING are ever stored in state; a pull in progress stays IDLE.
     * PULLING_DOWN and PULLING_UP only choose texts in setHeadState and setFootState.
     */
    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, REFRESHING = 3, LOADING = 4;
    /** Finger travel per px of content travel. */
    private static final float RESISTANCE = 2f;

    private final int touchSlop;
    /**
     * Bar heights in px (60 dp and 50 dp). They are also the scroll distances a pull must reach to
     * trigger, and the positions the layout rests at while refreshing or loading.
     */
    private final int headHeight;
    private final int footHeight;
    private final LinearLayout headView;
    private final LinearLayout footView;
    private final TextView headText;
    private final TextView footText;
    private final ProgressBar headProgress;
    private final ProgressBar footProgress;

    private onRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    /**
     * The reference point for content travel. startDrag moves it to where the drag begins, so
     * travel starts at zero instead of jumping by the slop.
     */
    private float downY;
    private float lastY;
    /**
     * scrollY when the drag began, so a drag that interrupts an animation continues from where the
     * animation stopped.
     */
    private float startScroll;
    private boolean dragging;
    /**
     * -1 for a pull down that shows the head, 1 for a pull up that shows the foot.
     */
    private int dragSign;
    /**
     * The one running scroll animation. Every new animation and every drag cancels it first, so
     * two updates never fight over scrollY.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = (int) (60 * density);
        footHeight = (int) (50 * density);
        headProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headText = new TextView(context);
        footText = new TextView(context);
        headView = makeBar(context, headProgress, headText, density);
        footView = makeBar(context, footProgress, footText, density);
        // The bars are children like the content; isContent tells them apart in measuring, layout
        // and scroll checks.
        addView(headView);
        addView(footView);
        // Sets the idle texts up front, so neither bar is blank the first time it scrolls into
        // view.
        setHeadState(PULLING_DOWN, false);
        setFootState(PULLING_UP, false);
    }

    private static LinearLayout makeBar(Context context, ProgressBar progress, TextView text, float density) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density);
        bar.addView(progress, lp);
        // The size is in sp, the default unit of setTextSize(float).
        text.setTextSize(14);
        text.setTextColor(Color.GRAY);
        bar.addView(text);
        return bar;
    }

    public void setOnRefreshListener(onRefreshListener listener) {
        this.listener = listener;
    }

    /** false disables pull to refresh. */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** false disables pull to load more. */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Ends a refresh: hides the head. Does nothing to a load in progress. */
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            headText.setText("刷新完成");
            headProgress.setVisibility(View.GONE);
            animateTo(0);
        }
    }

    /** Ends a load: hides the foot. Does nothing to a refresh in progress. */
    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footText.setText("加载完成");
            footProgress.setVisibility(View.GONE);
            animateTo(0);
        }
    }

    private void setHeadState(int s, boolean armed) {
        headProgress.setVisibility(s == REFRESHING ? View.VISIBLE : View.GONE);
        // Text priority: the busy text first, then the armed text once the pull has passed the bar
        // height, otherwise the idle prompt.
        setIfChanged(headText, s == REFRESHING ? "正在刷新..." : armed ? "释放立即刷新" : "下拉刷新");
    }

    private void setFootState(int s, boolean armed) {
        footProgress.setVisibility(s == LOADING ? View.VISIBLE : View.GONE);
        setIfChanged(footText, s == LOADING ? "正在加载..." : armed ? "释放立即加载" : "上拉加载更多");
    }

    private static void setIfChanged(TextView view, String text) {
        // Move events call this on every finger step, so the text is only set again when it
        // actually changes.
        if (!text.contentEquals(view.getText())) view.setText(text);
    }

    // ---------- layout ----------

    private boolean isContent(View child) {
        return child != headView && child != footView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own size comes from the content alone; the bars never add to the measured
        // height.
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isContent(child) || child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        int w = resolveSize(Math.max(maxW + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int h = resolveSize(Math.max(maxH + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(w, h);
        // Bars always span the layout's full measured width at exactly their fixed height.
        int barWidth = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        headView.measure(barWidth, MeasureSpec.makeMeasureSpec(headHeight, MeasureSpec.EXACTLY));
        footView.measure(barWidth, MeasureSpec.makeMeasureSpec(footHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        // The head lies at negative y and the foot below the bottom edge, so both stay out of view
        // until scrollY moves. At density 3, the 180 px head spans -180 to 0 and is fully shown at
        // scrollY -180.
        headView.layout(0, -headHeight, w, 0);
        footView.layout(0, h, w, h + footHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isContent(child) || child.getVisibility() == GONE) continue;
            int left = getPaddingLeft();
            // Each content child is placed at the same padded top-left corner at its measured
            // size, so several children overlap.
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // ---------- touch ----------

    /** True if some visible content can still scroll in {@code direction} (-1 up, 1 down). */
    private boolean contentCanScroll(int direction) {
        // Direction -1 asks whether content can still scroll toward its top, which blocks a pull
        // down; 1 asks about its bottom.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && canScroll(child, direction)) return true;
        }
        return false;
    }

    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        // Lists and scroll views have already answered for themselves, and plain views have no
        // children. So the search only goes deeper into other containers, such as a layout
        // wrapping a list.
        if (v instanceof AbsListView || v instanceof ScrollView || !(v instanceof ViewGroup)) return false;
        // Compared by class name, so no import of that class is needed. A RecyclerView has already
        // answered through canScrollVertically above, so its rows are not searched.
        if ("android.support.v7.widget.RecyclerView".equals(v.getClass().getName())) return false;
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (canScroll(group.getChildAt(i), direction)) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every gesture, even one a child goes on to handle, so later moves
                // are measured from this point.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // No new pull starts while refreshing or loading; the gesture stays with the
                // children.
                if (state != IDLE) break;
                float dy = ev.getY() - downY;
                // With a slop of 24 px, a 30 px move down while the content sits at its top starts
                // a head pull and takes the touch away from the child.
                if (dy > touchSlop && canRefresh && !contentCanScroll(-1)) {
                    // Starting at downY plus the slop makes content travel begin at zero at the
                    // threshold, instead of jumping by 24 px.
                    startDrag(downY + touchSlop, -1);
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !contentCanScroll(1)) {
                    startDrag(downY - touchSlop, 1);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent; up and cancel clear the
        // flag.
        return dragging;
    }

    /** @param sign -1 for a pull down (head), 1 for a pull up (foot) */
    private void startDrag(float y, int sign) {
        // A touch during a slide-back or rest animation takes over from wherever the animation has
        // reached.
        if (animator != null) animator.cancel();
        dragging = true;
        dragSign = sign;
        lastY = y;
        startScroll = getScrollY();
        downY = y;
        // Keeps an enclosing scroll container from taking the gesture once the pull has begun.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Nothing under the finger took the touch (e.g. empty content): keep the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // While busy, moves are consumed but do nothing.
                    if (state != IDLE) return true;
                    float dy0 = ev.getY() - downY;
                    if ((dy0 > touchSlop && canRefresh && !contentCanScroll(-1))
                            || (dy0 < -touchSlop && canLoadMore && !contentCanScroll(1))) {
                        // Here the drag starts at the current finger point, so travel is zero at
                        // the move that crossed the slop.
                        startDrag(ev.getY(), dy0 > 0 ? -1 : 1);
                    } else {
                        return true;
                    }
                }
                lastY = ev.getY();
                // Example: startScroll 0, finger 300 px below downY and RESISTANCE 2 give target
                // -150, which shows 150 px of the head.
                int target = (int) (startScroll - (lastY - downY) / RESISTANCE);
                // A pull stays on the side it started on.
                target = dragSign < 0 ? Math.min(target, 0) : Math.max(target, 0);
                // These checks also cover a side being disabled in the middle of a pull.
                if (target < 0 && !canRefresh) target = 0;
                if (target > 0 && !canLoadMore) target = 0;
                scrollTo(0, target);
                // The armed text appears once the pull reaches the bar height: with a 180 px head,
                // target -180 arms it and -179 does not.
                if (target < 0) setHeadState(PULLING_DOWN, -target >= headHeight);
                else if (target > 0) setFootState(PULLING_UP, target >= footHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a gesture that became a pull is released; taps end here with nothing
                    // changed.
                    release();
                }
                return true;
        }
        return true;
    }

    private void release() {
        // The decision rests on where the scroll ended, not on finger speed.
        int y = getScrollY();
        if (y <= -headHeight && canRefresh) {
            state = REFRESHING;
            setHeadState(REFRESHING, true);
            animateTo(-headHeight);
            // state is already REFRESHING when the listener runs, so calling finishRefresh from
            // inside onRefresh still finds it and hides the head.
            if (listener != null) listener.onRefresh();
        } else if (y >= footHeight && canLoadMore) {
            state = LOADING;
            setFootState(LOADING, true);
            animateTo(footHeight);
            if (listener != null) listener.onLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int y) {
        if (animator != null) animator.cancel();
        // Starts from the current scrollY, so an interrupted drag or animation carries on smoothly
        // over 250 ms, slowing toward the end.
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
                // Texts return to their idle prompts only once idle and back at 0. This keeps the
                // completion text set by the finish methods visible while the bar slides away.
                if (state == IDLE && getScrollY() == 0) {
                    setHeadState(PULLING_DOWN, false);
                    setFootState(PULLING_UP, false);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        // An idle layout is put back at 0, because the cancel above may have stopped a slide-back
        // halfway; a refresh or load position is left as it is.
        if (state == IDLE) scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
