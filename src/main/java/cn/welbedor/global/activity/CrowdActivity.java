/*
 * Shows one product campaign loaded from the server: its picture, title, price, a count with a
 * progress bar, a status text and a countdown to its end time. Each onResume sets flag and
 * reloads. A successful load stores the response in c and the end time in etime, and a runnable
 * re-posted every second turns etime into seconds left and passes them to handler, which formats
 * the countdown. Depending on status, the screen shows either four price tiers that open
 * OrderAffirmActivity or a button to MyCrowdActivity. A share popup, shown once through the "crow"
 * preference, fetches share details for orderNum and opens the Umeng share panel.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.OrderAffirmActivity;
import cn.welbedor.global.beans.Crowd;
import cn.welbedor.global.beans.Share;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.widgets.CustomPopWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrowdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.pb_progress)
    ProgressBar process;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.statue)
    TextView statue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_price4)
    TextView tvPrice4;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.btn_crowd)
    Button btnCrowd;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_five)
    LinearLayout llFive;
    @BindView(R.id.ll_ten)
    LinearLayout llTen;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_none)
    LinearLayout ll;

    /**
     * Runs on the main thread and only handles what == 2. That message carries the seconds left as
     * a Long, which this handler writes into tvTime.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    long endTime = (long) msg.obj;
                    // A negative value means the end time has passed, and the last text shown
                    // stays as it is.
                    if(endTime >= 0){
                        // Splits the seconds into hours, minutes and seconds. For example, 3725
                        // gives h = 1, m = (3725 - 3600) / 60 = 2 and s = 3725 - 3600 - 120 = 5,
                        // shown as "1:02:05". Hours are not padded and are not capped at 24.
                        long h = endTime/3600;
                        long m = (endTime - h*60*60)/60;
                        long s = (endTime - h*60*60 -m*60);
                        String mString = String.format("%02d", m);
                        String sString = String.format("%02d", s);
                        tvTime.setText("距结束 " + h + ":" + mString + ":" + sString);
                    }
                    break;
            }
        }
    };

    /**
     * True from onResume until onDestroy. The tick stops re-posting itself once this is false.
     */
    private boolean flag;
    private Crowd c;
    /**
     * End time in seconds since the epoch, as compared with currentTimeMillis / 1000. It stays
     * null until the first successful load.
     */
    private Long etime;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Starts as the intent extra and is replaced by the server's orderno on each successful load.
     * shareData sends this value.
     */
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd);
        ButterKnife.bind(this);
        // The first tick fires one second later. If no load has set etime by then, the chain stops
        // there, and the post after a successful load starts it again.
        handler.postDelayed(runnable, 1000);
        orderNum = getIntent().getStringExtra("orderNum");
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(flag){
                if(etime != null){
                    // Seconds left, computed as the end time minus the current time in whole
                    // seconds.
                    long time = etime - System.currentTimeMillis() / 1000;//当前系统时间
                    Message message = handler.obtainMessage(2);
                    message.obj = time;
                    handler.sendMessage(message);
                    // Re-posts itself, so the countdown refreshes about once a second for as long
                    // as flag is true and etime is set.
                    handler.postDelayed(runnable, 1000);
                }
            }
        }
    };

    private void initData(){

        // Requests the campaign with the session token held in MainApplication. The reply is
        // delivered on the main thread, so the views are updated directly.
        HttpClient.createRequest(HttpTask.class).crows(MainApplication.token,"").enqueue(new Callback<Crowd>() {
            @Override
            public void onResponse(Call<Crowd> call, Response<Crowd> response) {
                Crowd c = response.body();
                // Only code "100000" fills the screen and is kept for the clicks; the three codes
                // below only clear the login flag, and any other code shows the server's
                // description.
                if(c.code.equals(Constants.REQUESTID_SUCCESS)){
                    // Keeps the response in the activity field, because the click handler reads
                    // tiers, stock and order number from it.
                    CrowdActivity.this.c = c;
                    tvSuccess.setText("已成功围观"+ c.object.get(0).count + "件");

                    // Fills the bar with the share of 10000 still left after count. For example,
                    // count "2500" gives 7500 / 10000 × 100 = 75.0, and setProgress(75). A count
                    // that is not a number makes parseInt throw.
                    double progress = ((float)(10000-Integer.parseInt(c.object.get(0).count))) / 10000.0 * 100.0;
                    process.setProgress((int) (progress));

                    ImageLoaderUtils.loadIntoUseFitWidth(CrowdActivity.this, c.object.get(0).prodata.product_logo, ivShop);
                    tvShopTitle.setText(c.object.get(0).prodata.product_title);
                    tvPrice.setText(c.object.get(0).prodata.price);
                    // Sets the end time the countdown runnable reads.
                    etime = (long) c.object.get(0).etime;
                    statue.setText(c.object.get(0).text);
                    orderNum = c.object.get(0).orderno;
                    // Status "1" shows the tier rows and hides the button. Every other status does
                    // the reverse.
                    if(c.object.get(0).status.equals("1")){
                        ll.setVisibility(View.VISIBLE);
                        btnCrowd.setVisibility(View.GONE);

                        // The four rows read array indices 0 to 3, so this branch needs at least
                        // four entries.
                        tv1.setText(c.object.get(0).array.get(0).num + "人围观");
                        tvPrice1.setText("￥" + c.object.get(0).array.get(0).price);

                        tv2.setText(c.object.get(0).array.get(1).num + "人围观");
                        tvPrice2.setText("￥" + c.object.get(0).array.get(1).price);

                        tv3.setText(c.object.get(0).array.get(2).num + "人围观");
                        tvPrice3.setText("￥" + c.object.get(0).array.get(2).price);

                        tv4.setText(c.object.get(0).array.get(3).num + "人围观");
                        tvPrice4.setText("￥" + c.object.get(0).array.get(3).price);
                    }else {
                        ll.setVisibility(View.GONE);
                        btnCrowd.setVisibility(View.VISIBLE);
                        // The "crow" preference defaults to "0". Only "1" opens the share popup,
                        // and that popup rewrites the preference to "2", so it appears once.
                        String crow = (String) SharedPreferencesUtils.getParam(CrowdActivity.this, "crow", "0");

                        if (crow == null) {

                        } else if (crow.equals("2")) {

                        } else if (crow.equals("1")) {
                            showShareWindows();
                        }
                    }

                    // Starts another one-second tick now that etime is known.
                    handler.postDelayed(runnable, 1000);
                }else if(c.code.equals(Constants.REQUESTID_TOKEN_ERROR)){
                    MainApplication.isLogin = false;
                }else if(c.code.equals(Constants.REQUESTID_NO_ACCOUNT)){
                    MainApplication.isLogin = false;
                }else if(c.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)){
                    MainApplication.isLogin = false;
                }else {
                    Toast.makeText(CrowdActivity.this, c.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Crowd> call, Throwable t) {

                // Network or parsing failures leave c unchanged, so the clicks keep acting on the
                // last successful data.
                Toast.makeText(CrowdActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Every case but back and rule reads c, which holds the last successful load; until one has
     * arrived they do nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_one, R.id.ll_five, R.id.ll_ten, R.id.ll_more, R.id.btn_crowd, R.id.iv_rule})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        if (c == null && view.getId() != R.id.iv_back && view.getId() != R.id.iv_rule) return;
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_one:
                // A tier opens the order screen only when the parsed stock is above zero.
                // Otherwise the click does nothing.
                if(Integer.parseInt(c.object.get(0).prodata.stock) > 0){
                    intent.setClass(this, OrderAffirmActivity.class);
                    intent.putExtra("specId", c.object.get(0).array.get(0).spec_id);
                    intent.putExtra("total", "1");
                    intent.putExtra("proId", c.object.get(0).array.get(0).pro_id);
                    // Only the first tier passes num and closes this screen. The other three pass
                    // from = "crow" and keep this activity on the back stack.
                    intent.putExtra("num", c.object.get(0).array.get(0).num);
                    intent.putExtra("couponId", "0");
                    startActivity(intent);
                    this.finish();
                }
                break;
            case R.id.ll_five:
                if(Integer.parseInt(c.object.get(0).prodata.stock) > 0){
                    intent.setClass(this, OrderAffirmActivity.class);
                    intent.putExtra("specId", c.object.get(0).array.get(1).spec_id);
                    intent.putExtra("total", "1");
                    intent.putExtra("from", "crow");
                    intent.putExtra("proId", c.object.get(0).array.get(1).pro_id);
                    intent.putExtra("couponId", "0");
                    startActivity(intent);
                }
                break;
            case R.id.ll_ten:
                if(Integer.parseInt(c.object.get(0).prodata.stock) > 0){
                    intent.setClass(this, OrderAffirmActivity.class);
                    intent.putExtra("specId", c.object.get(0).array.get(2).spec_id);
                    intent.putExtra("total", "1");
                    intent.putExtra("from", "crow");
                    intent.putExtra("proId", c.object.get(0).array.get(2).pro_id);
                    intent.putExtra("couponId", "0");
                    startActivity(intent);
                }
                break;
            case R.id.ll_more:
                if(Integer.parseInt(c.object.get(0).prodata.stock) > 0){
                    intent.setClass(this, OrderAffirmActivity.class);
                    intent.putExtra("specId", c.object.get(0).array.get(3).spec_id);
                    intent.putExtra("total", "1");
                    intent.putExtra("from", "crow");
                    intent.putExtra("proId", c.object.get(0).array.get(3).pro_id);
                    intent.putExtra("couponId", "0");
                    startActivity(intent);
                }

                break;
            case R.id.btn_crowd:
                intent.setClass(this, MyCrowdActivity.class);
                // Opens MyCrowdActivity for the order number of the current load.
                intent.putExtra("orderNum", c.object.get(0).orderno);
                startActivity(intent);
                break;
            case R.id.iv_rule:
                // The rule popup needs no loaded data, which is why iv_rule passes the null check
                // above.
                showPopWindows();
                break;
        }
    }

    private void showPopWindows() {

        // Inflates the rule layout and wires its close button. The builder then shows it centered
        // in the window with a 0.7 dark background, replacing the popup reference in
        // mCustomPopWindow.
        View contentView = LayoutInflater.from(this).inflate(R.layout.rule_layout, null);

        //处理popWindow 显示内容
        handleLogic(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        android.util.Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(ivRule, Gravity.CENTER, 0, 0);
    }

    private void showShareWindows() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.share_layout, null);

        //处理popWindow 显示内容
        handShare(contentView);
        // Rewrites "crow" from "1" to "2" before the popup appears, so later loads skip it.
        String crow = (String) SharedPreferencesUtils.getParam(this, "crow", "0");
        assert crow != null;
        if (crow.equals("1")) {
            SharedPreferencesUtils.setParam(this, "crow", "2");
        }

        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        android.util.Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(ivRule, Gravity.CENTER, 0, 0);
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing any popup shown by this activity goes through mCustomPopWindow, which
                // holds whichever popup was created last.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.iv_exit:
                        mCustomPopWindow.dissmiss();
                        break;
                }
            }
        };

        // Only the exit icon is wired, so this listener only ever sees iv_exit.
        contentView.findViewById(R.id.iv_exit).setOnClickListener(listener);

    }

    private void handShare(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }


                // Closes the popup first, then asks the server for share details. The share panel
                // opens only if that request succeeds.
                shareData();

            }
        };

        contentView.findViewById(R.id.btn_share).setOnClickListener(listener);

    }

    public void shareData() {
        // Sends orderNum, which after a successful load is the server's orderno rather than the
        // intent extra.
        HttpClient.createRequest(HttpTask.class).share(orderNum).enqueue(new Callback<Share>() {
            @Override
            public void onResponse(Call<Share> call, Response<Share> response) {
                Share s = response.body();
                if(s.code.equals(Constants.REQUESTID_SUCCESS)){
                    UMWeb web = new UMWeb(s.object.get(0).link);
                    web.setTitle(s.object.get(0).title);
                    web.setDescription(s.object.get(0).intr);
                    web.setThumb(new UMImage(CrowdActivity.this, s.object.get(0).img));
                    // Builds a web link from the reply's link, title, intro and image. It then
                    // opens the share panel for five platforms, with results reported to
                    // umShareListener.
                    new ShareAction(CrowdActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .open();




                }else{
                    Toast.makeText(CrowdActivity.this, s.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Share> call, Throwable t) {
                Toast.makeText(CrowdActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(CrowdActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            // The error toast is posted through runOnUiThread, while the other callbacks show
            // their toasts directly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CrowdActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }
            });
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CrowdActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Setting flag before initData lets the tick that onCreate posted keep running once etime
        // arrives. The data is fetched again every time the screen returns to the foreground.
        flag = true;
        initData();
    }

    @Override
    protected void onDestroy() {
        flag = false;
        // Removes any pending tick so the runnable does not run on a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
