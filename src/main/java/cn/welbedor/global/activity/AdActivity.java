/*
 * Splash screen. When a saved ad URL exists, it loads that image into ivAd and opens Main2Activity
 * after two seconds; with no saved URL it opens Main2Activity at once. In both cases this activity
 * finishes, so Back does not return to it.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.getImageCacheAsyncTask;

/**
 * 广告页
 */
public class AdActivity extends AppCompatActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    private Intent intent;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        intent = new Intent();
        // A missing key yields the default, which takes the immediate branch below.
        String url = (String) SharedPreferencesUtils.getParam(this, "url", "");
        if (!url.equals("")){
            new getImageCacheAsyncTask(this, ivAd).execute(url);
            // The 2000 ms delay keeps the ad on screen while the image loads; onDestroy drops this
            // runnable if the screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent.setClass(AdActivity.this, Main2Activity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }else {
            intent.setClass(AdActivity.this, Main2Activity.class);
            startActivity(intent);
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends (e.g. with Back) must not open the main screen later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
