/*
 * Fetches an image URL into Glide's disk cache on a worker thread and then shows the resulting
 * local file in an ImageView. doInBackground blocks on Glide's downloadOnly future, which yields
 * the cached file or downloads it first. onPostExecute then loads that file on the main thread. A
 * blank URL or any failure ends as a null result, which leaves the view untouched.
 */
package cn.welbedor.global.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 取缓存图片：后台把图片下载到 Glide 的磁盘缓存（已缓存则直接取文件），再显示到 ImageView
 * <p>
 * Usage: {@code new getImageCacheAsyncTask(context, imageView).execute(url)}. Used for the splash
 * ad, whose image the home page stored earlier, so it normally comes straight from the cache.
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private final ImageView imageView;

    public getImageCacheAsyncTask(Context context, ImageView imageView) {
        // The application context is kept so the task holds no Activity while the download runs;
        // the given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.imageView = imageView;
    }

    /**
     * Returns the cached file of params[0], downloading it first if needed; null on failure.
     */
    @Override
    protected File doInBackground(String... params) {
        if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
            return null;
        }
        try {
            // SIZE_ORIGINAL keeps the full-size source. get() blocks this worker thread until the
            // file is ready, which is why the call runs here and not in onPostExecute.
            return Glide.with(context)
                    .load(params[0])
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        if (result == null || imageView == null) {
            return;
        }
        // Skips the load when the Activity hosting the view is finishing or destroyed. isDestroyed
        // exists only from API 17, so that check is guarded by the SDK level.
        Context viewContext = imageView.getContext();
        if (viewContext instanceof Activity) {
            Activity activity = (Activity) viewContext;
            if (activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }
        // Disk caching is off for this load because the source is already a local cache file.
        Glide.with(context)
                .load(result)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
