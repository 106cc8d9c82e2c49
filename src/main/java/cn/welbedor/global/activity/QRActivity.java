/*
 * Scans QR codes with the camera and opens matching shop links in WebThemeActivity. Each onResume
 * checks MainApplication.isLogin: logged-out users are sent to LoginActivity, and logged-in users
 * get the scanner overlay wired to the base class's cameraManager. dealDecode beeps for every
 * result but navigates only when isShopUrl accepts the text, tagging the launch with where this
 * screen was opened from.
 */
package cn.welbedor.global.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;

public class QRActivity extends BaseCaptureActivity {

    @BindView(R.id.preview_view)
    SurfaceView surfaceView;

    @BindView(R.id.autoscanner_view)
    AutoScannerView autoScannerView;

    private Intent intent;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        ButterKnife.bind(this);
        // One Intent is reused for the login redirect and for decode results, so extras put on it
        // earlier stay on it.
        intent = new Intent();
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MainApplication.isLogin) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                    // The request is asynchronous, so the line below runs whether or not
                    // permission is granted; 123 is only the request code.
                    ActivityCompat.requestPermissions(this, mPermissionList, 123);
                }
            }

            autoScannerView.setCameraManager(cameraManager);
        } else {
            // This activity stays underneath, so returning from login resumes it and the login
            // check runs again.
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("put", "QR");
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        if (from != null) {
            // From the splash screen, back opens Main2Activity with from set to "cartShop";
            // super.onBackPressed still runs afterwards.
            if (from.equals("splash")) {
                Intent intent = new Intent(this, Main2Activity.class);
                intent.putExtra("from", "cartShop");
                startActivity(intent);
                finish();
            }
        }
        super.onBackPressed();

    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a direct lookup if the bound field is still null.
        return (surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        // A scan that is not a shop link gets the beep but no navigation from here.
        if (isShopUrl(rawResult.getText())) {
            // The two branches differ only in the from extra: "QRSplash" for a splash launch,
            // otherwise "QR".
            if (from != null && from.equals("splash")) {
                intent.setClass(this, WebThemeActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("url", rawResult.getText());
                intent.putExtra("from", "QRSplash");
                startActivity(intent);
                finish();
            } else {
                intent.setClass(this, WebThemeActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("url", rawResult.getText());
                intent.putExtra("from", "QR");
                startActivity(intent);
                finish();
            }
        }
    }

    private static boolean isShopUrl(String text) {
        if (text == null) {
            return false;
        }
        // The text is trimmed first, and scheme and host compare case-insensitively: an upper-case
        // https link to the shop host passes, while the bare host with no scheme fails because
        // getScheme returns null.
        Uri uri = Uri.parse(text.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return scheme != null && host != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "www.qrshop.example".equalsIgnoreCase(host);
    }
}
