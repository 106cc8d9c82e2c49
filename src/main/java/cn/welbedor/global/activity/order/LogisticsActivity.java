/*
 * Shows the tracking of one shipment. The waybill number and carrier type arrive in the intent
 * extras "no" and "type" and are sent as "expressno" and "comtype" to the express request. On a
 * success code, the first object in the reply fills the image, the state, the carrier and waybill
 * texts, and the tracking entries in dataBeen. The adapter shows dataBeen. It is assigned after
 * bindView enqueues the request, but before the reply is handled, because Retrofit on Android
 * delivers callbacks on the main thread after onCreate returns.
 */
package cn.welbedor.global.activity.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.adapters.LogisticsAdapter;
import cn.welbedor.global.beans.Express;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查看物流
 */

public class LogisticsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logistics)
    ImageView ivLogistics;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_wuliugongsi)
    TextView tvWuliugongsi;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNUm;
    @BindView(R.id.lv_logistics)
    ListView lvLogistics;
    private LogisticsAdapter adapter;
    String no;
    String comtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra, and that null goes into the request map
        // as is.
        no = getIntent().getStringExtra("no");
        comtype = getIntent().getStringExtra("type");
        bindView();
        dataBeen = new ArrayList<>();
        adapter = new LogisticsAdapter(this, dataBeen);
        lvLogistics.setAdapter(adapter);
    }

    private void bindView() {
        Map<String, String> map = new HashMap<>();
        map.put("expressno", no);
        map.put("comtype", comtype);
        HttpClient.createRequest(HttpTask.class).express(MainApplication.token, map)
                .enqueue(new Callback<Express>() {
                    @Override
                    public void onResponse(Call<Express> call, Response<Express> response) {
                        Express express = response.body();
                        if (express.code.equals(Constants.REQUESTID_SUCCESS)) {
                            // Only the first element of object is used, for the header fields and
                            // for the tracking entries.
                            ImageLoaderUtils.display(getApplicationContext(), ivLogistics, express.object.get(0).image);
                            tvState.setText(express.object.get(0).state);
                            // The prefixes are the Chinese labels for "logistics company:" and
                            // "waybill number:".
                            tvWuliugongsi.setText("物流公司：" + express.object.get(0).com);
                            tvOrderNUm.setText("运单号：" + express.object.get(0).expressno);
                            // Clearing before adding keeps the list equal to the latest reply
                            // instead of piling up entries.
                            dataBeen.clear();
                            dataBeen.addAll(express.object.get(0).data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's description as a short toast.
                            Toast.makeText(LogisticsActivity.this, express.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Express> call, Throwable t) {

                    }
                });
    }

    /**
     * Shared with the adapter, so changes need notifyDataSetChanged to show.
     */
    private List<Express.ObjectBean.DataBean> dataBeen;

    @OnClick({R.id.iv_back, R.id.tv_copy_waybill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon closes the screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics: the onResume and onPause calls are paired to track the time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
