/*
 * Static helpers that start Glide loads into ImageViews. Every method first passes canLoad and
 * then builds one request. The remote-image methods cache both the original and the resized result
 * and show a plain grey placeholder. loadIntoUseFitWidth also resizes the view to the image's
 * ratio once the image is ready, through fitHeightToWidth. Requests follow the lifecycle of the
 * context passed in.
 */
package cn.welbedor.global.httpUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.welbedor.global.utils.GlideRoundTransform;

/**
 * 图片加载（Glide 3）
 * <p>
 * Every method silently does nothing when the ImageView is null or the Activity behind the context
 * is already finishing, because Glide throws for a destroyed Activity and callbacks often arrive
 * after the page is gone.
 */
public class ImageLoaderUtils {

    /**
     * Light grey shown while loading and when a load fails.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFF2F2F2;

    /**
     * Only static methods; no instances.
     */
    private ImageLoaderUtils() {
    }

    /**
     * 加载网络图片 into imageView, cropped or fitted as the view's scaleType says.
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // crossFade fades from the grey placeholder to the image. A failed load keeps a grey box
        // instead of an empty view.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder())
                .error(placeholder())
                .crossFade()
                .into(imageView);
    }

    /**
     * 加载本地资源图片 (a drawable or mipmap id).
     */
    public static void display(Context context, ImageView imageView, int resId) {
        // Local resources get no placeholder or cache setting; dontAnimate makes the image appear
        // at once.
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载悬浮按钮等透明图片：no placeholder or fade, so nothing grey shows around the image, and
     * the original file is cached so animated images keep playing.
     */
    public static void display2(Context context, ImageView imageView, String url) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // fitCenter scales the whole image into the view, keeping its ratio.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载圆角图片.
     *
     * @param radius corner radius in dp
     */
    public static void disPlayRound(Context context, ImageView imageView, String url, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // The rounded result is what ALL stores as the resized copy, alongside the original.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder())
                .error(placeholder())
                .transform(new GlideRoundTransform(context, radius))
                .crossFade()
                .into(imageView);
    }

    /**
     * 宽度铺满、高度按图片比例：shows the whole image at the view's width and sets the view's
     * height from the image's aspect ratio, e.g. a 750x300 banner in a 1080 px wide view becomes
     * 432 px high.
     */
    public static void loadIntoUseFitWidth(Context context, final String url, final ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // FIT_XY stretches the image to the view box. The box gets the image's
                        // ratio just below, so nothing is distorted. The check avoids touching a
                        // view that is already FIT_XY.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        fitHeightToWidth(imageView, resource);
                        // false: Glide still sets the drawable on the view.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Example: a 1080 px wide view with 20 px padding on each side and a 750x300 image gives scale
     * = 1040 / 750 and height = round(300 * 1040 / 750) = 416 px, plus any vertical padding.
     */
    private static void fitHeightToWidth(final ImageView imageView, final Drawable drawable) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as a ColorDrawable that reports -1, leave the
        // view as it is.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        int viewWidth = imageView.getWidth();
        if (viewWidth <= 0) {
            // Not laid out yet: try again once it is.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // The retry happens once; if the view still has no width, the height is left
                    // unchanged.
                    if (imageView.getWidth() > 0) {
                        fitHeightToWidth(imageView, drawable);
                    }
                }
            });
            return;
        }
        int horizontalPadding = imageView.getPaddingLeft() + imageView.getPaddingRight();
        int verticalPadding = imageView.getPaddingTop() + imageView.getPaddingBottom();
        float scale = (float) (viewWidth - horizontalPadding) / (float) drawableWidth;
        int height = Math.round(drawableHeight * scale) + verticalPadding;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Views without layout params are skipped, and params are reset only when the height
        // changes, so an unchanged image triggers no new layout.
        if (params != null && params.height != height) {
            params.height = height;
            imageView.setLayoutParams(params);
        }
    }

    private static Drawable placeholder() {
        // A new ColorDrawable on every call, so no two requests share one drawable.
        return new ColorDrawable(PLACEHOLDER_COLOR);
    }

    /**
     * Contexts that are not an Activity, such as the application context, pass once both arguments
     * are non-null.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17 on; older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
