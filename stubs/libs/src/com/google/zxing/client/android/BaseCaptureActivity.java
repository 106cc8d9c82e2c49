// Stand-in for a zxing Android capture base activity: no camera is opened and no frames are decoded.
// A decoded result is handed in through handleDecode(...), which calls the subclass's dealDecode.
// playBeepSoundAndVibrate does nothing (no sound, no vibration).
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public abstract class BaseCaptureActivity extends AppCompatActivity {

    protected CameraManager cameraManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(getApplication());
    }

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** Hands a decoded code in, as the camera's decoder would. */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        dealDecode(rawResult, barcode, scaleFactor);
    }

    public void handleDecode(Result rawResult) {
        handleDecode(rawResult, null, 1f);
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
    }
}
