/*
 * Shows a shipped order awaiting receipt and counts down to its automatic confirmation. onCreate
 * reads the order number and calls getData. The detail response fills the views, keeps the
 * tracking number and carrier type for the logistics screen, parses the deadline into fTime and
 * starts a worker thread. That thread's run method sends the remaining seconds to handler, which
 * runs on the main thread, formats the countdown and, at zero, calls the same confirm endpoint as
 * the manual button. Both success paths open SucceDealActivity and finish. flag is shared by both
 * threads and decides whether the loop continues and whether automatic confirmation can still
 * fire.
 */
package cn.welbedor.global.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.adapters.OrderDetailAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.Util;
import cn.welbedor.global.widgets.MyListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Runnable so the activity itself is the body of the worker thread built in onCreate.
 */
public class NotReceiveActivity extends AppCompatActivity implements Runnable{

    private Intent intent;
    /**
     * Keeps the ticker thread looping. It is set in onResume and cleared in onDestroy and when the
     * countdown runs out, so the countdown keeps running while the screen is paused.
     */
    private boolean flag;
    /**
     * Created in onCreate but started only from the detail response. A Thread can be started just
     * once.
     */
    private Thread thread;
    /**
     * Deadline in seconds since the epoch, parsed from ftime. run subtracts the current time in
     * seconds from it, and a negative value ends the loop at once.
     */
    private Long fTime;
    private String orderNum;
    /**
     * Tracking number and carrier type from the detail response. Both are null until that response
     * has been applied.
     */
    private String expressno;
    private String comtype;
    private List<OrderDetail.ObjectBean.OrderbBean> mList;
    private OrderDetailAdapter orderAdapter;
    @BindView(R.id.tv_consignee_name)
    TextView mConsName;
    @BindView(R.id.tv_telephone_number)
    TextView mTelNum;
    @BindView(R.id.tv_receiving)
    TextView mReceiving;
    @BindView(R.id.tv_store_name)
    TextView mStoreName;
    @BindView(R.id.mlv_order_goods)
    MyListView mGoods;
    @BindView(R.id.tv_carriage_price)
    TextView mCarriage;
    @BindView(R.id.tv_total_price)
    TextView mTotal;
    @BindView(R.id.tv_pay_way_value)
    TextView mPayWay;
    @BindView(R.id.tv_order_number_value)
    TextView mOrderNumber;
    @BindView(R.id.tv_discount_price)
    TextView mDiscount;
    @BindView(R.id.tv_order_time_value)
    TextView mOrderTime;
    @BindView(R.id.tv_pay_time_value)
    TextView mPayTime;
    @BindView(R.id.tv_express_way)
    TextView mExpressWay;
    @BindView(R.id.tv_waybill_num)
    TextView mWaybillNum;
    @BindView(R.id.tv_residue_time)
    TextView mResidueTime;


    /**
     * Created on the main thread without an explicit Looper, so messages are handled on the main
     * thread. That is why run only sends messages and all view updates happen here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:

                    // obj carries the remaining seconds as a boxed Long.
                    long time = (long) msg.obj;

                    if (time > 0){

                        // Example: 93784 seconds gives days = 1, hours = (93784 − 86400) / 3600 =
                        // 2 and minutes = (7384 − 7200) / 60 = 3. Leftover seconds are dropped.
                        long days = time/(24*60*60);
                        long hours = (time-days*60*60*24)/(60*60);
                        long minutes = (time-days*60*60*24-hours*60*60)/60;

                        mResidueTime.setText("订单将在"+days+"天"+hours+"小时"+
                                minutes+"分后自动确认收货");
                    }else if (flag){
                        // When no time remains, confirms receipt automatically, once: the ticker
                        // stops here. On success it passes the order number to SucceDealActivity
                        // and closes this screen.
                        flag = false;
                        // On failure or a non-success code this only shows a toast. flag is
                        // already false, so the countdown does not retry the confirmation.
                        HttpClient.createRequest(HttpTask.class).confirm(MainApplication.token,orderNum)
                                .enqueue(new retrofit2.Callback<CodeLogin>() {
                                    @Override
                                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){
                                            Intent intent = new Intent(NotReceiveActivity.this,SucceDealActivity.class);
                                            intent.putExtra("orderNum",orderNum);
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            Toast.makeText(NotReceiveActivity.this,response.body().description,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                                        Toast.makeText(NotReceiveActivity.this,"服务器异常，请稍后重试",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_receive);
        ButterKnife.bind(this);

        orderNum = getIntent().getStringExtra("orderNum");
        mList = new ArrayList<>();
        // Not started here because run reads fTime, which is set only once the detail response
        // arrives.
        thread = new Thread(this);
        orderAdapter = new OrderDetailAdapter(this,mList,orderNum,0);
        mGoods.setAdapter(orderAdapter);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        flag = true;
    }

    @OnClick({R.id.rl_address,R.id.iv_back,R.id.tv_check_express,R.id.rl_call_service,R.id.tv_affirm_receive})
    public void onClick(View v){

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call_service:
                Util.callService(NotReceiveActivity.this);
                break;
            // Manual confirmation. On success it follows the same path as the automatic one; any
            // other outcome leaves the screen unchanged.
            case R.id.tv_affirm_receive:
                HttpClient.createRequest(HttpTask.class).confirm(MainApplication.token,orderNum)
                        .enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){
                                    Intent intent = new Intent(NotReceiveActivity.this,SucceDealActivity.class);
                                    intent.putExtra("orderNum",orderNum);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {

                            }
                        });
                break;
            // Passes the stored tracking number and carrier type as "no" and "type". Both are null
            // if tapped before the detail has loaded.
            case R.id.tv_check_express:
                intent = new Intent(NotReceiveActivity.this,LogisticsActivity.class);
                intent.putExtra("no",expressno);
                intent.putExtra("type",comtype);
                startActivity(intent);
                break;
        }
    }

    /**
     * Same detail request as the unshipped screen, plus carrier, tracking number and deadline. The
     * callback runs on the main thread.
     */
    void getData(){

        HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token,orderNum)
                .enqueue(new Callback<OrderDetail>() {
                    @Override
                    public void onResponse(Call<OrderDetail> call,
                                           Response<OrderDetail> response) {

                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){

                            List<OrderDetail.ObjectBean> objects =
                                    response.body().object;

                            OrderDetail.ObjectBean object = objects.get(0);

                            if (object != null){

                                mConsName.setText(object.shr_name);
                                mTelNum.setText(object.shr_tel);
                                mReceiving.setText(object.shr_province+object.shr_city+
                                        object.shr_area+object.shr_address);
                                mStoreName.setText(object.shop.shop_name);
                                mTotal.setText(object.total_price);
                                mCarriage.setText(object.fee);
                                mOrderTime.setText(object.create_time);
                                mOrderNumber.setText(object.orderno);
                                mPayTime.setText(object.pay_time);

                                if (object.pay_type.equals("1")){
                                    mPayWay.setText("微信支付");
                                }else if (object.pay_type.equals("2")){
                                    mPayWay.setText("支付宝支付");
                                }else {
                                    mPayWay.setText("其他方式支付");
                                }
                                // object.com is shown as the carrier text, while comtype is only
                                // kept for the logistics screen.
                                mExpressWay.setText(object.com);
                                expressno = object.expressno;
                                comtype = object.comtype;
                                mWaybillNum.setText(expressno);

                                if (object.discount.equals("")){
                                    mDiscount.setText("00.0");
                                }else {
                                    mDiscount.setText(object.discount);
                                }

                                // ftime must be a decimal integer string; otherwise Long.parseLong
                                // throws inside the callback.
                                String fTime1 = object.ftime;

                                fTime = Long.parseLong(fTime1);

                                // Started only after fTime is assigned, since the loop reads it
                                // immediately.
                                thread.start();
                                mList.clear();
                                mList.addAll(object.orderb);
                                orderAdapter.notifyDataSetChanged();
                            }
                        }else{
                            Toast.makeText(NotReceiveActivity.this,response.body().description,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetail> call, Throwable t) {
                        Toast.makeText(NotReceiveActivity.this,"服务器故障",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void run() {

        // Posts the remaining seconds until automatic confirmation once per second
        while (flag){

            // The loop exits when flag is false (also once the countdown has run out) or the
            // deadline is negative; otherwise it posts every second.
            if (fTime >= 0){
                // Example: fTime = 1000100 and nowTime = 1000000000 ms give 1000000 s, so 100
                // seconds remain.
                long nowTime = System.currentTimeMillis();
                Message message = handler.obtainMessage(1);
                message.obj = fTime - (nowTime/1000);

                // Views may only be touched on the main thread, so the value is handed to handler
                // instead.
                handler.sendMessage(message);

                try {
                    // Waits one second between updates. An interrupt is only printed, and the loop
                    // then continues.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing flag before super ends the ticker loop within one sleep period and prevents a
        // later automatic confirmation.
        flag = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
