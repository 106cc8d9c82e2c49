/*
 * Builds a FrameLayout that holds a ViewPager and a row of dots, fed from a private URL list.
 * setImageResources fills the list, rebuilds the dots, installs a CycleAdapter that repeats the
 * list LOOPS times, and jumps to its middle. The advance runnable then moves one page every
 * INTERVAL and reposts itself through scheduleNext. Attachment, window visibility and touches gate
 * that scheduling through the attached and touching flags. The pager's page listener keeps the
 * highlighted dot in step.
 */
package cn.welbedor.global.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Banner carousel: a looping ViewPager of images that advances by itself every few seconds and
 * pauses while touched, with a row of dots at the bottom. Images are loaded by the listener's
 * displayImage (Glide directly when there is no listener); taps are reported with the image's
 * index in the list.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page changes.
     */
    private static final long INTERVAL = 3000;
    /** Copies of the list laid end to end, so the pager can move either way for a long time. */
    private static final int LOOPS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private final ArrayList<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * True between attach and detach; while it is false, scheduleNext posts nothing.
     */
    private boolean attached;
    /**
     * True from a finger down until up or cancel, so the banner never advances under a finger.
     */
    private boolean touching;

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // Moves forward one page with the swipe animation. With one image or no adapter, the
            // runnable only reschedules.
            if (urls.size() > 1 && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // Rescheduling here chains the ticks, and scheduleNext decides whether the chain
            // continues.
            scheduleNext();
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotLayout.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp rounds to whole pixels: 8 dp at density 2.0 gives 16 px.
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is the large pager index, which markDot reduces modulo the dot
                // count.
                markDot(position);
            }
        });
    }

    /**
     * Shows the images at {@code imageUrlList} (replacing any earlier list) and starts cycling.
     */
    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        listener = imageCycleViewListener;
        urls.clear();
        if (imageUrlList != null) urls.addAll(imageUrlList);
        // Old dots are removed first, so calling this again never stacks dot rows.
        dotLayout.removeAllViews();
        // A single image gets no dots, and getCount gives it no loop copies.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                dotLayout.addView(dot, lp);
            }
        }
        // A fresh adapter on each call makes the pager drop the pages of the old list.
        viewPager.setAdapter(new CycleAdapter());
        // Starting in the middle copy leaves room in both directions: with 4 images the start is 4
        // × 500 = 2000, which maps to index 0.
        int start = urls.size() > 1 ? urls.size() * (LOOPS / 2) : 0;
        viewPager.setCurrentItem(start, false);
        // Highlights the dot of the starting page straight away.
        markDot(start);
        scheduleNext();
    }

    private void markDot(int pagerPosition) {
        int count = dotLayout.getChildCount();
        if (count == 0) return;
        // With 4 dots, pager position 2001 lights dot 2001 % 4 = 1.
        int current = pagerPosition % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white, and the others are half-transparent white.
            d.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private void scheduleNext() {
        // Removing first keeps at most one advance pending, whichever path called this.
        removeCallbacks(advance);
        // Posts only when attached, not touched and showing more than one image.
        if (attached && !touching && urls.size() > 1) {
            postDelayed(advance, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            // The pending advance is dropped at once; scheduleNext also posts nothing while
            // touching is true.
            removeCallbacks(advance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Lifting the finger restarts the full interval rather than resuming the old one.
            scheduleNext();
        }
        // The touch still reaches the pager, so manual swipes and taps work as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A hidden window stops the timer. Becoming visible restarts it only if the view is
        // attached, untouched and showing several images.
        if (visibility == VISIBLE) scheduleNext();
        else removeCallbacks(advance);
    }

    private int dp(int value) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one URL the count is size × LOOPS, so 4 images give 4000 pages; with
            // 0 or 1 URL it is the real size.
            return urls.size() > 1 ? urls.size() * LOOPS : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the large pager position to a list index: 2005 with 4 images gives 1. The size
            // is never 0 here, because getCount is then 0.
            final int index = position % urls.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the list index, not the pager position.
                    if (listener != null) listener.onImageClick(index, v);
                }
            });
            container.addView(imageView);
            String url = urls.get(index);
            if (listener != null) {
                listener.displayImage(url, imageView);
            } else {
                // Without a listener the image is loaded by Glide using the container's context.
                Glide.with(container.getContext()).load(url).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are created per page and removed when the pager drops them; none are reused.
            container.removeView((View) object);
        }
    }
}
