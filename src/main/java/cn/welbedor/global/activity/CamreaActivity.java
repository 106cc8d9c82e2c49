/*
 * Runs a full-screen camera preview with a mask marking a centred rectangle and hands a picture
 * path back to the caller. onCreate sizes the views, opens the camera on a background thread and
 * registers a receiver. cameraHasOpened, the CamOpenOverCallback method, starts the preview,
 * places the mask and enables the shutter. A shutter press asks CameraInterface for a picture
 * sized to the rectangle. A "cameraservice" broadcast that carries thumbPath ends the activity
 * with RESULT_OK and that file's URI.
 */
package cn.welbedor.global.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.Manifest;
import cn.welbedor.global.R;
import cn.welbedor.global.utils.CameraInterface;
import cn.welbedor.global.utils.DisplayUtil;
import cn.welbedor.global.widgets.CameraSurfaceView;
import cn.welbedor.global.widgets.MaskView;

import java.io.File;

/**
 * 自定义拍照类
 */
public class CamreaActivity extends AppCompatActivity implements View.OnClickListener, CameraInterface.CamOpenOverCallback {

    private static final String TAG = "CamreaActivity";
    @BindView(R.id.camera_surfaceview)
    CameraSurfaceView fullSurfaceview;
    @BindView(R.id.view_mask)
    MaskView mMask;
    @BindView(R.id.btn_shutter)
    ImageButton mShutter;

    int fullWidth;
    int fullHeight;
    float previewRate = -1f;
    /**
     * Size of the centre rectangle in dp; it is converted to pixels with dip2px wherever it is
     * used.
     */
    int DST_CENTER_RECT_WIDTH = 350;
    int DST_CENTER_RECT_HEIGHT = 250;
    /**
     * Size of the rectangle in picture pixels; it is computed on the first shutter press and
     * reused after that.
     */
    Point rectPictureSize = null;
    private BroadcastReceiver reciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cameraservice")) {
                String thumbPath = intent.getStringExtra("thumbPath");
                // A broadcast without thumbPath is ignored and the activity stays open.
                if (thumbPath != null) {
                    File file = new File(thumbPath);
                    Uri uri = Uri.fromFile(file);
                    Intent i = new Intent();
                    i.setData(uri);
                    i.putExtra("thumbPath", thumbPath);
                    CamreaActivity.this.setResult(RESULT_OK, i);
                    CamreaActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camrea);
        ButterKnife.bind(this);
        mShutter.setOnClickListener(this);
        // The shutter stays disabled until cameraHasOpened, so no picture can be requested before
        // the preview starts.
        mShutter.setClickable(false);
        initViewParams();
        startCamera();
        RegisterReceiever();
    }

    private void initViewParams() {
        ViewGroup.LayoutParams params = fullSurfaceview.getLayoutParams();
        Point p = DisplayUtil.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        fullWidth = p.x;
        fullHeight = p.y;

        Log.i(TAG, "screenwidth = " + p.x + "screenheight = " + p.y);

        fullSurfaceview.setLayoutParams(params);

        previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
        Log.i(TAG, previewRate + "");

        ViewGroup.LayoutParams p2 = mShutter.getLayoutParams();
        p2.width = DisplayUtil.dip2px(this, 80);
        p2.height = DisplayUtil.dip2px(this, 80);
        mShutter.setLayoutParams(p2);
    }


    /**
     * Opening runs on a new thread so the UI thread is not blocked while the camera starts; this
     * activity is passed in as the callback.
     */
    private void startCamera() {
        Thread openThread = new Thread() {
            @Override
            public void run() {
                CameraInterface.getInstance(CamreaActivity.this).doOpenCamera(CamreaActivity.this, fullWidth, fullHeight);
            }
        };
        openThread.start();

    }

    @Override
    public void cameraHasOpened() {
        SurfaceHolder holder = fullSurfaceview.getSurfaceHolder();
        CameraInterface.getInstance(this).doStartPreView(holder, previewRate);
        if (mMask != null) {
            Rect screenCenterRect = createCenterScreenRect(DisplayUtil.dip2px(this, DST_CENTER_RECT_WIDTH), DisplayUtil.dip2px(this, DST_CENTER_RECT_HEIGHT));
            mMask.setCenterRect(screenCenterRect);
        }
        mShutter.setClickable(true);
    }


    private void RegisterReceiever() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cameraservice");
        // Only senders that hold the JPUSH_MESSAGE permission can deliver to this receiver.
        registerReceiver(reciever, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * 此方法算出拍照的照片，截取中间截图，缩放的size大小，高宽可能不同
     * 也就是照片的size是横屏的比例
     */
    private Point createCenterPictureRect(int w, int h) {
        int wScreen = DisplayUtil.getScreenMetrics(this).x;
        int hScreen = DisplayUtil.getScreenMetrics(this).y;
        // The picture size is read with x and y swapped, which treats the saved picture as
        // landscape against a portrait screen. For example, a 3264x2448 picture on a 1080x1920
        // screen gives rates 2448/1080 ≈ 2.27 and 3264/1920 = 1.7, so a 1050x750 pixel rectangle
        // maps to 2380x1275.
        int wSavePicture = CameraInterface.getInstance(this).doGetPrictureSize().y;
        int hSavePicture = CameraInterface.getInstance(this).doGetPrictureSize().x;

        float wRate = (float) (wSavePicture) / (float) (wScreen);
        float hRate = (float) (hSavePicture) / (float) (hScreen);

        int wRectPicture = (int) ((float) w * wRate);
        int hRectPicture = (int) ((float) h * hRate);

        Point point = new Point(wRectPicture, hRectPicture);
        return point;
    }

    private Rect createCenterScreenRect(int w, int h) {
        // Centres a w×h rectangle on the screen: on a 1080x1920 screen with 1050x750 it spans (15,
        // 585) to (1065, 1335).
        int x1 = DisplayUtil.getScreenMetrics(this).x / 2 - w / 2;
        int y1 = DisplayUtil.getScreenMetrics(this).y / 2 - h / 2;
        int x2 = x1 + w;
        int y2 = y1 + h;
        return new Rect(x1, y1, x2, y2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shutter:
                // Disabled again so repeated taps cannot start a second capture.
                mShutter.setClickable(false);
                if (rectPictureSize == null) {
                    rectPictureSize = createCenterPictureRect(DisplayUtil.dip2px(this, DST_CENTER_RECT_WIDTH), DisplayUtil.dip2px(this, DST_CENTER_RECT_HEIGHT));
                }
                CameraInterface.getInstance(this).doTakePicture(rectPictureSize.x, rectPictureSize.y);
        }

    }


    /**
     * Reopens the camera when the activity returns after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(reciever);
    }
}
