/*
 * Rounds the corners of images loaded through Glide. transform first centre-crops the source to
 * the target size, then roundCrop draws the crop through a shader as a rounded rectangle into a
 * second bitmap, leaving the corners transparent. Both steps borrow bitmaps from Glide's
 * BitmapPool and hand back the ones they no longer need. The radius is fixed at construction and
 * is part of getId, which Glide uses to tell results apart in its cache.
 */
package cn.welbedor.global.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角变换：先居中裁剪到目标尺寸，再把四角切成圆角
 * <p>
 * Use it as the only transformation: {@code Glide.with(ctx).load(url).transform(new
 * GlideRoundTransform(ctx, 5)).into(iv)}. transform() replaces Glide's default centerCrop, so the
 * crop is done here.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in px.
     */
    private float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param dp corner radius in dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The dp value is scaled with the system density, not the context's, e.g. 5 dp at density
        // 3 gives 15 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // SIZE_ORIGINAL (or an unmeasured target) gives a non-positive size: keep the source size.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        // The pool may return null when it holds no bitmap of this size and config, and centerCrop
        // then allocates its own.
        Bitmap recycledForCrop = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycledForCrop, toTransform, width, height);
        // When centerCrop did not draw into the pooled bitmap, that bitmap is unused, so it goes
        // back to the pool, or is recycled if the pool refuses it.
        if (recycledForCrop != null && recycledForCrop != cropped && !pool.put(recycledForCrop)) {
            recycledForCrop.recycle();
        }
        Bitmap rounded = roundCrop(pool, cropped);
        // The intermediate crop is no longer needed once it has been drawn rounded.
        if (cropped != null && cropped != toTransform && cropped != rounded && !pool.put(cropped)) {
            cropped.recycle();
        }
        return rounded;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may hold old pixels; the rounded drawing below leaves the corners
        // untouched, so clear it first.
        result.eraseColor(0);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // With radius 15 on a 200 x 200 crop, each corner becomes a quarter circle of 15 px, and
        // antialiasing softens its edge.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * Part of Glide's cache key: images rounded with a different radius are cached separately.
     */
    @Override
    public String getId() {
        // The radius is rounded for the key, so radii of 12.0 and 12.4 px both give the class name
        // followed by 12 and share cached results.
        return getClass().getName() + Math.round(radius);
    }
}
