/*
 * Shows the user's crowd page for the order number in the "orderNum" intent extra. It has a
 * help-entry list, a progress bar from count toward total, two product cards and a live countdown
 * to etime. onResume sets flag and calls initData. The response fills the views, stores etime and
 * schedules runnable. runnable works out the remaining seconds once a second and sends them to
 * handler, which formats them into tvTime. onDestroy clears flag and removes the pending runnable,
 * which ends the ticking. shareData fetches share metadata and opens a share panel. The more link
 * opens HelpListActivity with the same order number.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.MyCrowdAdapter;
import cn.welbedor.global.beans.MyCrowd;
import cn.welbedor.global.beans.Share;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCrowdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_start_num)
    TextView tvStartNum;
    @BindView(R.id.view_start)
    View viewStart;
    @BindView(R.id.tv_end_num)
    TextView tvEndNum;
    @BindView(R.id.view_end)
    View viewEnd;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_more)
    TextView more;
    @BindView(R.id.iv_goods1)
    ImageView ivGoods1;
    @BindView(R.id.tv_goods1)
    TextView tvGoods1;
    @BindView(R.id.tv_goods_time1)
    TextView tvGoodsTime1;
    @BindView(R.id.iv_goods2)
    ImageView ivGoods2;
    @BindView(R.id.tv_goods2)
    TextView tvGoods2;
    @BindView(R.id.tv_goods_time2)
    TextView tvGoodsTime2;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    private List<MyCrowd.ObjectBean.HelpBean> mList = new ArrayList<>();
    private MyCrowdAdapter adapter;
    private MyCrowd crowd;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Gates the countdown loop; while it is false, runnable neither updates nor reschedules
     * itself.
     */
    private boolean flag;
    /**
     * Compared against the current time in seconds, and null until the first successful response.
     */
    private Long etime; // timestamp

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(MyCrowdActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(final SHARE_MEDIA platform, final Throwable t) {
            // The error callback may not run on the main thread, so the toast is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyCrowdActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }
            });
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyCrowdActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_crowd);
        ButterKnife.bind(this);

        adapter = new MyCrowdAdapter(R.layout.item_mycrowd, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPeople.setLayoutManager(linearLayoutManager);
        rvPeople.setAdapter(adapter);
    }

    public void shareData() {
        Intent intent = getIntent();
        String orderno = intent.getStringExtra("orderNum");
        Call<Share> call = HttpClient.createRequest(HttpTask.class).share(orderno);
        call.enqueue(new Callback<Share>() {
            @Override
            public void onResponse(Call<Share> call, Response<Share> response) {
                final Share share = response.body();
                // Uses only the first share object's link, title, description and image to build
                // the web card.
                if (share.code.equals(Constants.REQUESTID_SUCCESS)) {
                    UMWeb web = new UMWeb(share.object.get(0).link);
                    web.setTitle(share.object.get(0).title);//标题
                    web.setDescription(share.object.get(0).intr);//描述
                    UMImage umImage = new UMImage(MyCrowdActivity.this, share.object.get(0).img);//缩略图
                    web.setThumb(umImage);
                    // Offers five share targets, and the result comes back through
                    // umShareListener.
                    new ShareAction(MyCrowdActivity.this).setDisplayList(
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.SINA)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .open();
                } else {
                    Toast.makeText(MyCrowdActivity.this, share.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Share> call, Throwable t) {
                Toast.makeText(MyCrowdActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initData() {
        Intent intent = getIntent();
        String orderno = intent.getStringExtra("orderNum");
        Call<MyCrowd> call = HttpClient.createRequest(HttpTask.class).myPanic(orderno);
        call.enqueue(new Callback<MyCrowd>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<MyCrowd> call, Response<MyCrowd> response) {
                crowd = response.body();
                if (crowd.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // A null help list hides the list and the more link and shows the empty-state
                    // text instead.
                    if (crowd.object.get(0).help == null) {
                        rvPeople.setVisibility(View.GONE);
                        more.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    } else {
                        rvPeople.setVisibility(View.VISIBLE);
                        more.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        // The adapter holds mList, so it is refilled in place.
                        mList.clear();
                        mList.addAll(crowd.object.get(0).help);
                        adapter.notifyDataSetChanged();
                    }
                    // etime arrives as a number of seconds, total as a string.
                    etime = Long.valueOf(crowd.object.get(0).etime);
                    // The countdown starts with or without help entries.
                    handler.postDelayed(runnable, 1000);
                    tvEndNum.setText(crowd.object.get(0).total + "人");
                    if (crowd.object.get(0).count > 0) {
                        viewStart.setBackgroundResource(R.drawable.shape_progress_red_header);
                    } else if (crowd.object.get(0).count == 0) {
                        viewStart.setBackgroundResource(R.drawable.shape_progress_header);
                    }
                    // The end marker turns red once count reaches total. total is parsed from a
                    // string, so a non-numeric value throws here.
                    if (crowd.object.get(0).count >= Integer.parseInt(crowd.object.get(0).total)) {
                        viewEnd.setBackgroundResource(R.drawable.shape_progress_red_header);
                    } else {
                        viewEnd.setBackgroundResource(R.drawable.shape_progress_header);
                    }
                    // Percentage as an int. Example: count 3 and total "20" give 3f / 20 * 100 =
                    // 15.
                    pbProgress.setProgress((int) ((float) crowd.object.get(0).count / Integer.parseInt(crowd.object.get(0).total) * 100));
                    tvPeople.setText("已有" + crowd.object.get(0).count + "人围观");
                    // Requires at least two prodata entries; the first and second fill the two
                    // product cards.
                    ImageLoaderUtils.display(MyCrowdActivity.this,ivGoods1,crowd.object.get(0).prodata.get(0).product_logo);
                    tvGoods1.setText(crowd.object.get(0).prodata.get(0).product_title);
                    tvGoodsTime1.setText(crowd.object.get(0).prodata.get(0).stime);
                    ImageLoaderUtils.display(MyCrowdActivity.this,ivGoods2,crowd.object.get(0).prodata.get(1).product_logo);
                    tvGoods2.setText(crowd.object.get(0).prodata.get(1).product_title);
                    tvGoodsTime2.setText(crowd.object.get(0).prodata.get(1).stime);
                } else {
                    Toast.makeText(MyCrowdActivity.this, crowd.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyCrowd> call, Throwable t) {
                Toast.makeText(MyCrowdActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_share, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_share:
                shareData();
                break;
            case R.id.tv_more:
                // Passes the same order number on, so the help list loads entries for this order.
                Intent intent=new Intent(this,HelpListActivity.class);
                intent.putExtra("orderNum",getIntent().getStringExtra("orderNum"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag must be true before initData, because the response schedules runnable, which checks
        // flag.
        flag = true;
        initData();
    }

    @Override
    protected void onDestroy() {
        flag = false;
        // Removes any pending tick; together with flag false, the loop cannot reschedule itself.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages are handled on the
     * main looper and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    long time = (long) msg.obj;
                    // A negative value, meaning etime has passed, leaves the last text unchanged.
                    if (time >= 0) {
                        // Example: 3725 s gives h = 1, m = (3725 - 3600) / 60 = 2, s = 3725 - 3600
                        // - 120 = 5, shown as "倒计时 1:02:05".
                        long h = time / 3600;
                        long m = (time - h * 60 * 60) / 60;
                        long s = time - (h * 60 * 60) - m * 60;
                        String mm = String.format("%02d", m);
                        String ss = String.format("%02d", s);
                        tvTime.setText("倒计时 " + h + ":" + mm + ":" + ss);
                    }
                    break;
            }
        }
    };
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flag && etime != null) {
                // Remaining seconds: etime minus the current epoch time in seconds.
                long time = etime - (System.currentTimeMillis() / 1000);
                Message message = handler.obtainMessage(2);
                message.obj = time;
                handler.sendMessage(message);
                // Reschedules itself every 1000 ms for as long as flag is set and etime is known.
                handler.postDelayed(runnable, 1000);
            }
        }
    };
}
