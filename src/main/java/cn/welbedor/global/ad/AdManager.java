/*
 * Builds an ad popup entirely in code. A translucent Dialog holds a dimmed FrameLayout mask, and
 * centred in it is a vertical column: a ViewPager of images, page dots when there are two or more
 * images, and a round close button. showAdDialog makes a new Dialog and view tree on every call
 * and starts the slide-in. dismissAdDialog fades and shrinks the content, and only when that ends
 * does closeDialog dismiss and drop the Dialog. The dialog, rootView, contentView and isDismissing
 * fields carry the state between these steps.
 */
package cn.welbedor.global.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.welbedor.global.ad.bean.AdInfo;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.utils.DisplayUtil;

/**
 * 首页活动弹窗：半透明遮罩上居中显示一组活动图片（ViewPager），下方一个关闭按钮
 * <p>
 * Usage:
 * <pre>
 * AdManager adManager = new AdManager(activity, advList);
 * adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
 * adManager.showAdDialog(AdManager.ANIM_DOWN_TO_UP);
 * adManager.setOnImageClickListener(...);   // may be set before or after showing
 * ...
 * adManager.dismissAdDialog();
 * </pre>
 * The views are built in code. Back and the close button dismiss the popup; a tap on an image is
 * reported to the OnImageClickListener and leaves the popup open.
 */
public class AdManager {

    /**
     * 弹窗进入动画：从下往上, the only one.
     */
    public static final int ANIM_DOWN_TO_UP = -11;

    /**
     * Mask colour behind the images, 60 % black.
     */
    private static final int MASK_COLOR = 0x99000000;
    /**
     * Images are this many dp in from each screen side and width / height = WIDTH_PER_HEIGHT.
     */
    private static final int SIDE_MARGIN_DP = 44;
    /**
     * Height is width / 0.75. For example, a 1080 px wide screen at density 3 gives a pager 1080 −
     * 2·132 = 816 px wide and 1088 px high.
     */
    private static final float WIDTH_PER_HEIGHT = 0.75f;
    /**
     * Side of the square close button; its white ring is an oval drawn in that square.
     */
    private static final int CLOSE_SIZE_DP = 36;
    /**
     * Milliseconds. The mask fades in over half of it (250 ms) while the content slides for the
     * full 500 ms.
     */
    private static final long SHOW_DURATION = 500;
    /**
     * Length of the closing fade in milliseconds. closeDialog runs when it ends.
     */
    private static final long DISMISS_DURATION = 200;

    private final Activity context;
    /**
     * Never null, because a null argument becomes an empty list, which makes showAdDialog a no-op.
     * The caller's list is kept by reference, so changes to it appear in the next popup.
     */
    private final List<AdInfo> advInfoListList;

    private boolean isOverScreen = true;
    private ViewPager.PageTransformer pageTransformer;
    private OnImageClickListener onImageClickListener;

    private Dialog dialog;
    private FrameLayout rootView;
    private LinearLayout contentView;
    /**
     * Set while the closing fade runs, and reset by closeDialog or a new showAdDialog. It stops
     * repeated Back or close taps from starting a second fade.
     */
    private boolean isDismissing = false;

    public AdManager(Activity context, List<AdInfo> advInfoListList) {
        this.context = context;
        this.advInfoListList = advInfoListList != null ? advInfoListList : new ArrayList<AdInfo>();
    }

    /**
     * true (default): the mask also covers the status bar; false: it stops below it.
     */
    public AdManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    /**
     * Page-turn effect of the image pager, e.g. DepthPageTransformer.
     */
    public AdManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    /**
     * 显示弹窗 sliding up from below (animType: ANIM_DOWN_TO_UP). Does nothing when
     * there is no image, the popup is already showing or the activity is closing.
     */
    public void showAdDialog(final int animType) {
        // A dialog that is still fading out also counts as showing, so a new popup can't stack on
        // top of one that is closing.
        if (advInfoListList.isEmpty() || isActivityGone() || (dialog != null && dialog.isShowing())) {
            return;
        }
        isDismissing = false;
        // isOverScreen is read here, so setOverScreen only affects popups shown after it is
        // called.
        dialog = new Dialog(context, isOverScreen
                ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                : android.R.style.Theme_Translucent_NoTitleBar);
        // Cancelable, but the key listener below consumes Back, so Back goes through the animated
        // dismiss instead of an instant cancel.
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Dismisses on key up and also consumes the matching key down, so the dialog's own
                // cancel never sees Back. Other keys return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissAdDialog();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(MASK_COLOR);
        // buildContent reads pageTransformer and the image list now, so setPageTransformer must
        // come before showing. The click listener is read at tap time, which is why it may be set
        // afterwards.
        contentView = buildContent();
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        rootView.addView(contentView, contentParams);
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Set up before show(), so the first frame already has the mask transparent and the
        // content below the screen, with no flash in place.
        startShowAnimation();
        dialog.show();
    }

    /**
     * 关闭弹窗 with a short fade; safe to call when it is not showing.
     */
    public void dismissAdDialog() {
        if (dialog == null || !dialog.isShowing() || isDismissing) {
            return;
        }
        isDismissing = true;
        // With no live activity there is nothing to animate on, so the dialog is closed at once.
        if (isActivityGone() || contentView == null) {
            closeDialog();
            return;
        }
        // Mask and content fade together. Only the content animation carries the end action, so
        // closeDialog runs once.
        rootView.animate().alpha(0f).setDuration(DISMISS_DURATION).start();
        contentView.animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(DISMISS_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                    }
                })
                .start();
    }

    private void closeDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone; nothing left to dismiss.
        }
        // dialog is dropped on every path, so the next showAdDialog builds a fresh one.
        dialog = null;
        isDismissing = false;
    }

    private LinearLayout buildContent() {
        int screenWidth = DisplayUtil.getScreenMetrics(context).x;
        int pagerWidth = screenWidth - 2 * DisplayUtil.dip2px(context, SIDE_MARGIN_DP);
        int pagerHeight = (int) (pagerWidth / WIDTH_PER_HEIGHT);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewPager viewPager = new ViewPager(context);
        // ViewPager needs an id to save its page state, and no layout file supplies one here.
        viewPager.setId(View.generateViewId());
        // Keeps every page except the current one alive, so swiping never reloads an image. For
        // example, 4 images give a limit of 3, and a single image still gets the minimum of 1.
        viewPager.setOffscreenPageLimit(Math.max(1, advInfoListList.size() - 1));
        if (pageTransformer != null) {
            // true draws pages in reverse order, so the page coming in from the right is drawn
            // behind the current one, which DepthPageTransformer's effect needs.
            viewPager.setPageTransformer(true, pageTransformer);
        }
        viewPager.setAdapter(new AdAdapter());
        content.addView(viewPager, new LinearLayout.LayoutParams(pagerWidth, pagerHeight));

        // A single image gets no dots, since there is nothing to swipe to.
        if (advInfoListList.size() > 1) {
            final LinearLayout indicator = buildIndicator();
            LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ip.topMargin = DisplayUtil.dip2px(context, 10);
            content.addView(indicator, ip);
            // The first dot is highlighted here because onPageSelected is not called for the
            // starting page.
            selectDot(indicator, 0);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectDot(indicator, position);
                }
            });
        }

        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        close.setGravity(Gravity.CENTER);
        close.setIncludeFontPadding(false);
        // A transparent oval with a white stroke, which gives a ring around the close mark.
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(DisplayUtil.dip2px(context, 1.5f), Color.WHITE);
        setBackgroundCompat(close, ring);
        close.setContentDescription("关闭");
        // The close button goes through the same animated dismiss as Back.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAdDialog();
            }
        });
        int closeSize = DisplayUtil.dip2px(context, CLOSE_SIZE_DP);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(closeSize, closeSize);
        cp.topMargin = DisplayUtil.dip2px(context, 20);
        content.addView(close, cp);
        return content;
    }

    private LinearLayout buildIndicator() {
        LinearLayout indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // Dots are 6 dp wide with 4 dp on each side, so adjacent dots are 8 dp apart.
        int size = DisplayUtil.dip2px(context, 6);
        int margin = DisplayUtil.dip2px(context, 4);
        for (int i = 0; i < advInfoListList.size(); i++) {
            View dot = new View(context);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(Color.WHITE);
            setBackgroundCompat(dot, d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            indicator.addView(dot, lp);
        }
        return indicator;
    }

    private static void selectDot(LinearLayout indicator, int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // The current dot is fully opaque and the others 40 %. For example, position 2 of 4
            // leaves dots 0, 1 and 3 at 0.4.
            indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @SuppressWarnings("deprecation")
    private static void setBackgroundCompat(View view, GradientDrawable drawable) {
        // setBackground exists from API 16; older versions only have the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Puts the content just below the screen and lets it spring up into the centre while the mask
     * fades in.
     */
    private void startShowAnimation() {
        // Shifting by the full screen height puts the content out of view whatever its own size.
        contentView.setTranslationY(DisplayUtil.getScreenMetrics(context).y);
        rootView.setAlpha(0f);
        rootView.animate().alpha(1f).setDuration(SHOW_DURATION / 2).start();
        // The slide starts 100 ms after the mask fade begins. The overshoot interpolator carries
        // it slightly past the centre before it settles.
        contentView.animate()
                .translationY(0)
                .setStartDelay(100)
                .setDuration(SHOW_DURATION)
                .setInterpolator(new OvershootInterpolator(1.0f))
                .start();
    }

    private boolean isActivityGone() {
        if (context == null || context.isFinishing()) {
            return true;
        }
        // isDestroyed exists from API 17; below that, only isFinishing is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed();
    }

    private class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return advInfoListList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo adInfo = advInfoListList.get(position);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // FIT_CENTER without adjusted bounds keeps the whole image visible inside the fixed
            // 3:4 pager area, with empty bands when its ratio differs.
            imageView.setAdjustViewBounds(false);
            ImageLoaderUtils.display2(context, imageView, adInfo.getActivityImg());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at tap time, so one set after showAdDialog still
                    // gets taps. With none set, a tap does nothing and the popup stays.
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(v, adInfo);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in instantiateItem when a page falls outside the offscreen limit.
            container.removeView((View) object);
        }
    }

    /**
     * 活动图片点击回调
     */
    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }
}
