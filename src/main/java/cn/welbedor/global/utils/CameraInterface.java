/*
 * One process-wide object owns the single android.hardware.Camera and its state: the open camera,
 * its id, the preview flag, the chosen picture size and the crop target, all guarded by the
 * instance lock. Opening, preview setup and shooting change that state under synchronized.
 * Notifications to the page always go through mainHandler. The JPEG is processed on its own
 * thread, which takes the lock only to release the camera. The ratio given when opening is a
 * fallback that doStartPreView replaces whenever it receives a positive rate.
 */
package cn.welbedor.global.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机封装（android.hardware.Camera，后置摄像头，竖屏）
 * <p>
 * Flow: {@link #doOpenCamera} (may run on a background thread) opens the camera and then calls
 * {@link CamOpenOverCallback#cameraHasOpened()} on the main thread; the page then starts the
 * preview with {@link #doStartPreView}. {@link #doTakePicture} takes a JPEG, turns it upright,
 * keeps the centre part of the requested size, saves it and sends the broadcast
 * {@link #ACTION_PICTURE_SAVED} with the file path in {@link #EXTRA_THUMB_PATH}. The camera is
 * released after a picture has been saved. If saving fails the preview restarts and
 * cameraHasOpened() is called again so the page can re-enable its shutter.
 */
public class CameraInterface {

    private static final String TAG = "CameraInterface";

    /**
     * Broadcast action sent after a picture has been saved; the taking page waits for it.
     */
    public static final String ACTION_PICTURE_SAVED = "cameraservice";
    /**
     * String extra of {@link #ACTION_PICTURE_SAVED}: absolute path of the saved JPEG.
     */
    public static final String EXTRA_THUMB_PATH = "thumbPath";
    /**
     * Picture and preview sizes are limited to this long side so decoding stays within memory.
     */
    private static final int MAX_PICTURE_LONG_SIDE = 2592;
    /**
     * Largest difference between a size's aspect ratio and the screen's that still counts as a
     * match.
     */
    private static final float RATIO_TOLERANCE = 0.15f;

    /**
     * Created on first use and never cleared, so the camera state outlives any single page.
     */
    private static CameraInterface mCameraInterface;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Camera mCamera;
    /**
     * -1 means no camera was counted; getDisplayOrientation then queries id 0 and
     * getPictureRotation returns 90.
     */
    private int mCameraId = -1;
    private CamOpenOverCallback mCallback;
    private boolean isPreviewing = false;
    /**
     * Long side / short side. While it stays -1, pickSize ignores the ratio and takes the largest
     * size that fits.
     */
    private float mPreviewRate = -1f;
    /**
     * Null until a preview has been configured; doGetPrictureSize then estimates from the screen.
     */
    private Point mPictureSize;
    /**
     * The crop target of the pending shot, set in doTakePicture and read later by savePicture on
     * the worker thread; 0 or less keeps the full side.
     */
    private int mDstWidth;
    private int mDstHeight;

    private CameraInterface(Context context) {
        // The application context is kept so the singleton holds no Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized CameraInterface getInstance(Context context) {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface(context);
        }
        return mCameraInterface;
    }

    /**
     * 打开后置摄像头. Any camera this class still holds is released first, so it can be called
     * again when the page comes back. width and height are the preview area in px (portrait); they
     * give the aspect ratio used when no preview rate is known yet.
     */
    public void doOpenCamera(final CamOpenOverCallback callback, int width, int height) {
        synchronized (this) {
            // Releasing first means a second open without a close doesn't fail because this
            // process still holds the camera.
            releaseCamera();
            mCallback = callback;
            if (width > 0 && height > 0) {
                // Example: a 1080x1920 area gives 1920 / 1080 ≈ 1.78; max and min make the result
                // the same for landscape numbers.
                mPreviewRate = (float) Math.max(width, height) / (float) Math.min(width, height);
            }
            try {
                mCameraId = findBackCamera();
                // The no-argument open() is used only when no camera was counted; it returns null
                // when there is no back camera, which the check below handles.
                mCamera = mCameraId >= 0 ? Camera.open(mCameraId) : Camera.open();
            } catch (RuntimeException e) {
                // In use by another app, or the camera permission was refused.
                Log.e(TAG, "open camera failed", e);
                mCamera = null;
            }
        }
        // The result and the callback are posted, so the page sees them on the main thread even
        // when this method ran on a worker.
        if (mCamera == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the callback passed to this call, not mCallback, so a later open can't
                // redirect this notification.
                if (callback != null) {
                    callback.cameraHasOpened();
                }
            }
        });
    }

    /**
     * 开启预览 on holder. previewRate is the screen's height / width; picture and preview sizes
     * are picked with the closest aspect ratio so the preview fills the screen undistorted.
     */
    public synchronized void doStartPreView(final SurfaceHolder holder, final float previewRate) {
        if (mCamera == null || holder == null) {
            return;
        }
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            // The camera can open before the SurfaceView has its surface: start once it exists.
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    // Removed first so it fires once; the re-call goes through every check again
                    // with the now valid surface.
                    h.removeCallback(this);
                    doStartPreView(h, previewRate);
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                    // If the surface is destroyed before it was created, the pending start is
                    // dropped and the page has to call again.
                    h.removeCallback(this);
                }
            });
            return;
        }
        // Preview size can only be changed while no preview runs, so a running preview is stopped
        // before the parameters are set.
        if (isPreviewing) {
            mCamera.stopPreview();
            isPreviewing = false;
        }
        if (previewRate > 0) {
            mPreviewRate = previewRate;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            params.setPictureFormat(android.graphics.ImageFormat.JPEG);
            params.setJpegQuality(100);

            // Picture and preview sizes are picked for the same rate, so their shapes match.
            Camera.Size pictureSize = pickSize(params.getSupportedPictureSizes(), mPreviewRate);
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            Camera.Size previewSize = pickSize(params.getSupportedPreviewSizes(), mPreviewRate);
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous picture focus is preferred, auto is the fallback, and otherwise the
            // device default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(params);
            // This rotates only the on-screen preview; the JPEG bytes stay in sensor orientation
            // and savePicture turns them.
            mCamera.setDisplayOrientation(getDisplayOrientation());

            // Read back after setParameters, so mPictureSize holds the size the camera accepted
            // rather than the one requested.
            Camera.Size set = mCamera.getParameters().getPictureSize();
            mPictureSize = new Point(set.width, set.height);

            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreviewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
            isPreviewing = false;
        }
    }

    /**
     * 照片尺寸 as the sensor delivers it: x is the long (landscape) side, y the short side. Before
     * the preview started it falls back to the screen size in the same orientation.
     */
    public synchronized Point doGetPrictureSize() {
        if (mPictureSize != null) {
            // A copy is returned so callers can't change the stored size.
            return new Point(mPictureSize.x, mPictureSize.y);
        }
        Point screen = DisplayUtil.getScreenMetrics(context);
        // Example: a 1080x1920 screen gives (1920, 1080), matching the landscape x/y of sensor
        // sizes.
        return new Point(Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
    }

    /**
     * 拍照. The saved file is the centre width x height px (portrait) of the upright picture,
     * clipped to the picture.
     */
    public synchronized void doTakePicture(int width, int height) {
        // Because isPreviewing is cleared right after takePicture, this check also ignores a
        // second tap while a shot is still being processed.
        if (mCamera == null || !isPreviewing) {
            return;
        }
        mDstWidth = width;
        mDstHeight = height;
        try {
            // The shutter callback runs first and then the JPEG callback; the raw-image callback
            // is null, so no raw data is delivered.
            mCamera.takePicture(mShutterCallback, null, mJpegPictureCallback);
            isPreviewing = false;
        } catch (RuntimeException e) {
            Log.e(TAG, "take picture failed", e);
            // notifyRetry takes the same lock again, which is allowed because Java monitors are
            // reentrant.
            notifyRetry();
        }
    }

    /**
     * Plays no sound of its own: passing a shutter callback lets the system play its shutter sound.
     */
    private final Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    private final Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        // The JPEG arrives on the looper of the thread that opened the camera, or on the main
        // looper if that thread had none.
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Decoding, rotating and writing are too slow for the main thread.
            new Thread() {
                @Override
                public void run() {
                    // savePicture runs without the lock and reads mCameraId, mDstWidth and
                    // mDstHeight as they are at that moment.
                    final String path = savePicture(data);
                    if (path != null) {
                        // releaseCamera is not synchronized itself, so the lock is taken here to
                        // keep it from overlapping other camera calls.
                        synchronized (CameraInterface.this) {
                            releaseCamera();
                        }
                        // The page registers its receiver for senders holding the app's
                        // JPUSH_MESSAGE permission, which the app itself holds.
                        Intent intent = new Intent(ACTION_PICTURE_SAVED);
                        // setPackage limits delivery to receivers inside this app.
                        intent.setPackage(context.getPackageName());
                        intent.putExtra(EXTRA_THUMB_PATH, path);
                        context.sendBroadcast(intent);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "保存照片失败，请重拍", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The camera was not released on this path, so notifyRetry can restart its
                        // preview.
                        notifyRetry();
                    }
                }
            }.start();
        }
    };

    /**
     * Restarts the preview after a failed shot and tells the page, which re-enables its shutter.
     */
    private void notifyRetry() {
        synchronized (this) {
            if (mCamera != null) {
                try {
                    mCamera.startPreview();
                    isPreviewing = true;
                } catch (RuntimeException e) {
                    Log.e(TAG, "restart preview failed", e);
                }
            }
        }
        // mCallback is copied into a local after the lock is released, and the call is posted so
        // page code runs on the main thread.
        final CamOpenOverCallback callback = mCallback;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.cameraHasOpened();
                }
            });
        }
    }

    /**
     * Turns the JPEG upright, cuts out the centre and writes it; returns the path or null.
     */
    private String savePicture(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap rotated = null;
        Bitmap cropped = null;
        FileOutputStream out = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return null;
            }
            // Example: a back sensor with orientation 90 and an unrotated screen gives 90, turning
            // the landscape JPEG into portrait.
            int degrees = getPictureRotation();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // The true filter flag smooths the rotated pixels; the source bitmap is recycled
                // in finally.
                rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                rotated = bitmap;
            }
            // Example: a rotated 1944x2592 picture with a 1080x1920 target gives w=1080, h=1920,
            // x=(1944-1080)/2=432 and y=(2592-1920)/2=336.
            int w = mDstWidth > 0 ? Math.min(mDstWidth, rotated.getWidth()) : rotated.getWidth();
            int h = mDstHeight > 0 ? Math.min(mDstHeight, rotated.getHeight()) : rotated.getHeight();
            int x = (rotated.getWidth() - w) / 2;
            int y = (rotated.getHeight() - h) / 2;
            // When the crop covers the whole bitmap, createBitmap can return the source itself,
            // which the recycle checks in finally allow for.
            cropped = Bitmap.createBitmap(rotated, x, y, w, h);

            // This returns null when external storage is unavailable, and the app's internal files
            // directory is used instead.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "camera");
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e(TAG, "save picture failed", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Each bitmap is recycled once: the identity checks skip aliases, since rotated may be
            // bitmap and cropped may be rotated.
            if (cropped != null && cropped != rotated) cropped.recycle();
            if (rotated != null && rotated != bitmap) rotated.recycle();
            if (bitmap != null) bitmap.recycle();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // stopPreview can throw when the camera is in an error state; the exception is
                // swallowed so release() still runs.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
        // Reset even when no camera was held, so the flag never outlives the camera.
        isPreviewing = false;
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // With no back-facing camera the first camera is used; -1 is returned only when there are
        // no cameras at all.
        return count > 0 ? 0 : -1;
    }

    /**
     * Degrees the preview must turn to look upright at the current screen rotation.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId >= 0 ? mCameraId : 0, info);
        int degrees = screenRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras mirror the preview, so the angle is taken the other way round; for
            // example, orientation 270 with rotation 0 gives (360 - 270) % 360 = 90.
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        // Example: a back sensor with orientation 90 on a screen turned 90 degrees gives (90 - 90
        // + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Degrees the saved JPEG must turn to be upright (the sensor delivers it unrotated).
     */
    private int getPictureRotation() {
        if (mCameraId < 0) {
            // With no camera id the JPEG is turned a fixed 90 degrees.
            return 90;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = screenRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The JPEG is not mirrored, so no mirroring step is applied; for example, orientation
            // 270 with rotation 0 gives 270.
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int screenRotationDegrees() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        // Uses the default display's current rotation.
        switch (wm.getDefaultDisplay().getRotation()) {
            case android.view.Surface.ROTATION_90:
                return 90;
            case android.view.Surface.ROTATION_180:
                return 180;
            case android.view.Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The largest size (long side at most MAX_PICTURE_LONG_SIDE) whose long/short ratio is within
     * RATIO_TOLERANCE of rate; else the size with the closest ratio; null for an empty list.
     */
    private static Camera.Size pickSize(List<Camera.Size> sizes, float rate) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size closest = null;
        float closestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int longSide = Math.max(s.width, s.height);
            int shortSide = Math.min(s.width, s.height);
            // Sizes with a zero side or a long side over 2592 are skipped, so no other size is
            // chosen above the limit.
            if (shortSide == 0 || longSide > MAX_PICTURE_LONG_SIDE) {
                continue;
            }
            // A rate of 0 or less gives every size diff 0, so all sizes qualify and the largest
            // wins. Example: with rate 1.78, 1920x1080 gives diff ≈ 0.0007 and qualifies, while
            // 1600x1200 gives diff ≈ 0.45 and doesn't.
            float diff = rate > 0 ? Math.abs((float) longSide / shortSide - rate) : 0f;
            if (diff <= RATIO_TOLERANCE && (best == null || (long) s.width * s.height > (long) best.width * best.height)) {
                best = s;
            }
            // Among equally close ratios the larger area wins; closest is used only when no size
            // fell within the tolerance.
            if (diff < closestDiff || (diff == closestDiff && closest != null
                    && (long) s.width * s.height > (long) closest.width * closest.height)) {
                closestDiff = diff;
                closest = s;
            }
        }
        if (best != null) {
            return best;
        }
        // sizes.get(0) is returned only when every size was skipped, so it may be over the
        // long-side limit.
        return closest != null ? closest : sizes.get(0);
    }
}
