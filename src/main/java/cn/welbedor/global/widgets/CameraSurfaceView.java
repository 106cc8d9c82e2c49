/*
 * A SurfaceView prepared for camera preview. Every constructor runs init, which marks the holder
 * as push-buffer type and keeps the screen on while the surface is shown. getSurfaceHolder hands
 * the holder to the code that drives the camera.
 */
package cn.welbedor.global.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface the camera preview is drawn on. The camera itself is driven by utils.CameraInterface;
 * CamreaActivity hands {@link #getSurfaceHolder()} to it.
 */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
        init();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Needed by the camera preview on platform versions before 3.0; ignored later.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The screen stays awake only while this surface is visible in the window.
        getHolder().setKeepScreenOn(true);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
