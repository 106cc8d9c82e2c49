/*
 * Shows one unpaid order, found by the "orderNum" extra, and counts down to its automatic close,
 * with actions to cancel, change the coupon or pay. getData fills the views and objectBean, which
 * every later action reads, and sets ctime. From ctime, the runnable posts the remaining seconds
 * to the handler once a second, and the handler either renders them or switches to the
 * closed-order screen. Paying first checks stock, then opens a bottom popup where payWay picks
 * WeChat or Alipay. Alipay results come back on the same handler as message 1.
 */
package cn.welbedor.global.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;
import cn.welbedor.global.adapters.OrderDetailAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.beans.PayBean;
import cn.welbedor.global.beans.WXPay;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.pay.WX_Pay;
import cn.welbedor.global.pay.ZFB.PayResult;
import cn.welbedor.global.pay.ZFB_Pay;
import cn.welbedor.global.utils.Util;
import cn.welbedor.global.utils.ViewUtil;
import cn.welbedor.global.widgets.MyListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObligationActivity extends AppCompatActivity {
    /**
     * Request code for the coupon picker; onActivityResult only acts on this value.
     */
    public static final int REQUEST_CODE = 0;

    @BindView(R.id.rl_address)
    RelativeLayout mAddress;
    @BindView(R.id.iv_forward)
    ImageView mForward;
    @BindView(R.id.tv_consignee_name)
    TextView mConsName;
    @BindView(R.id.tv_telephone_number)
    TextView mTelNumber;
    @BindView(R.id.tv_receiving)
    TextView mReceiving;
    @BindView(R.id.mlv_order_goods)
    MyListView mGoods;
    @BindView(R.id.tv_store_name)
    TextView mStoreName;
    @BindView(R.id.tv_total_price)
    TextView mTotal;
    @BindView(R.id.tv_carriage_price)
    TextView mCarriage;
    @BindView(R.id.tv_order_time_value)
    TextView mOrderTime;
    @BindView(R.id.tv_order_number_value)
    TextView mOrderNumber;
    @BindView(R.id.tv_residue_time)
    TextView mResidueTime;
    /**
     * Kept as a field but rebuilt each time the cancel button is tapped.
     */
    private AlertDialog.Builder dialog;
    private Intent intent;
    private String orderNum;

    private PopupWindow popupWindow;
    private int fromYDelta;
    /**
     * First order object from the last successful detail response; null until getData succeeds, so
     * click handlers check it before use.
     */
    private OrderDetail.ObjectBean objectBean;
    /**
     * Payment method selector: "1" means nothing chosen yet and falls to the default branch on
     * confirm, while the radio group sets "wechat" or "ali".
     */
    private String payWay;
    private List<OrderDetail.ObjectBean.OrderbBean> mList;
    private OrderDetailAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obligation);
        ButterKnife.bind(this);
        // Resets the method so a fresh screen never starts with a payment method already picked.
        payWay = "1";

        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderNum");
        mList = new ArrayList<>();
        // The adapter holds mList itself, so getData refreshes the list by changing mList in place
        // rather than creating a new one.
        orderAdapter = new OrderDetailAdapter(this, mList, orderNum, 1);
        mGoods.setAdapter(orderAdapter);
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Lets the countdown runnable reschedule itself; onDestroy clears it again.
        flag = true;
        // If ctime is still null because the detail request has not returned, this tick does
        // nothing and stops; getData posts it again once ctime is set.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops the countdown while the screen is hidden, so it cannot jump to the closed-order
        // screen in the background.
        handler.removeCallbacks(runnable);
    }

    @OnClick({R.id.iv_forward, R.id.rl_address, R.id.iv_discount_coupon_forward, R.id.tv_discount_coupon_content, R.id.rl_call_service, R.id.iv_back, R.id.tv_pay, R.id.tv_cancel_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call_service:
                Util.callService(this);
                break;
            case R.id.iv_discount_coupon_forward:
            case R.id.tv_discount_coupon_content: {
                // Without loaded order data there is no product id or total to send to the picker.
                if (objectBean == null) break;
                Intent intent = new Intent(this, DiscountCouponActivity.class);
                // Only the first line item's product id is sent, even when the order has several
                // products.
                intent.putExtra("ids", objectBean.orderb.get(0).product_id);
                intent.putExtra("sum", objectBean.total_price);
                // The picked coupon comes back through onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case R.id.tv_pay:
                // Payment starts with a stock check; the pay popup opens only if the server
                // reports success.
                if (objectBean != null && objectBean.orderno != null) {
                    findStock(objectBean.orderno);
                }
                break;
            case R.id.tv_cancel_order:

                dialog = new AlertDialog.Builder(ObligationActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("是否确认取消？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs only after the user confirms, and the dialog is
                        // dismissed right after it is queued, not when the response arrives.
                        HttpClient.createRequest(HttpTask.class)
                                .cancelOrder(MainApplication.token, orderNum)
                                .enqueue(new Callback<CodeLogin>() {
                                    @Override
                                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                        CodeLogin codeLogin = response.body();
                                        // The body is read without a null check, so a response
                                        // with no body would throw here.
                                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                            Toast.makeText(ObligationActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                            // A successful cancel leaves this screen for the order
                                            // list and finishes this one, so Back does not return
                                            // to the cancelled order.
                                            intent = new Intent(ObligationActivity.this,
                                                    OrderManageActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Toast.makeText(ObligationActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                                        Toast.makeText(ObligationActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;
        }
    }

    //重写此方法用于数据的回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Null data means the picker closed without a choice, and then no request is sent.
                if (data != null) {
                    String couponId = data.getStringExtra("couponId");
                    HttpClient.createRequest(HttpTask.class).changeCoupon(MainApplication.token,
                            orderNum, couponId).enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            // The order is reloaded on any HTTP response, whatever its code, so
                            // totals and discount always show what the server now holds.
                            getData();
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                            Toast.makeText(ObligationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Loads the order detail and fills every view, objectBean, ctime and the product list; runs on
     * create and after each coupon change.
     */
    void getData(){
        HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token, orderNum)
                .enqueue(new Callback<OrderDetail>() {
                    @Override
                    public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){
                            // Only the first object in the response is used.
                            objectBean = response.body().object.get(0);
                            if (objectBean != null){
                                mConsName.setText(objectBean.shr_name);
                                mTelNumber.setText(objectBean.shr_tel);
                                mReceiving.setText(objectBean.shr_province + objectBean.shr_city +objectBean.shr_area + objectBean.shr_address);
                                mStoreName.setText(objectBean.shop.shop_name);
                                mTotal.setText(String.valueOf(objectBean.sum));
                                mCarriage.setText(objectBean.fee);
                                mOrderTime.setText(objectBean.create_time);
                                mOrderNumber.setText(objectBean.orderno);
                                // Seconds-based order time, compared with currentTimeMillis()/1000
                                // in the runnable; a non-numeric value would throw here.
                                ctime = Long.parseLong(objectBean.ctime);
                                // An empty coupon title shows a fixed "no matching coupon" text
                                // instead of blank space.
                                if (objectBean.coupon_title.equals("")){
                                    mCouponName.setText("暂时没有匹配优惠券");
                                } else {
                                    mCouponName.setText(objectBean.coupon_title);
                                }
                                if (objectBean.discount.equals("")){
                                    mDiscount.setText("00.0");
                                } else {
                                    mDiscount.setText(objectBean.discount);
                                }
                                // Removing first keeps exactly one countdown chain running, even
                                // if onResume has already started one.
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 1000);
                                // The list is emptied and refilled in place because the adapter
                                // keeps a reference to mList.
                                mList.clear();
                                mList.addAll(objectBean.orderb);
                                orderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(ObligationActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetail> call, Throwable t) {
                        Toast.makeText(ObligationActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @BindView(R.id.tv_discount_coupon_content)
    TextView mCouponName;
    @BindView(R.id.tv_discount_price)
    TextView mDiscount;
    /**
     * Order time in seconds as a boxed Long; null means no order is loaded yet, and the runnable
     * skips it.
     */
    private Long ctime;
    private boolean flag;
    /*倒计时handler*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj is cast unchecked; only ZFB_Pay, which is given this handler, sends
                    // what=1.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
// 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ObligationActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ObligationActivity.this, NoShipmentActivity.class);
                        intent.putExtra("orderNum",objectBean.orderno);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ObligationActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // On failure this screen restarts itself with the same order number, so
                        // the order and its countdown are loaded again.
                        Intent intent = new Intent(ObligationActivity.this, ObligationActivity.class);
                        intent.putExtra("orderNum",objectBean.orderno);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 2:
                    long overTime = (long) msg.obj;
                    // Zero or more seconds left are shown as days, hours and minutes. Example:
                    // 90061 gives day 1, hour (90061-86400)/3600 = 1, minuteValue 61, minute 1, so
                    // "1天1小时1分" is shown.
                    if (overTime >= 0) {
                        long day = overTime / (60 * 60 * 24);
                        long hour = (overTime - 60 * day * 60 * 24) / 3600;
                        // What is left after whole days and hours; whole minutes come next, and
                        // leftover seconds are not shown.
                        long minuteValue = overTime - 60 * day * 60 * 24 - 60 * hour * 60;
                        long minute = minuteValue / 60;

                        mResidueTime.setText("剩" + day + "天" + hour + "小时" + minute + "分订单自动关闭");
                    } else {
                        // Once the deadline passes, the screen is replaced by the closed-order
                        // screen for the same order.
                        Intent intent = new Intent(ObligationActivity.this, CloseOrderActivity.class);
                        intent.putExtra("orderNum", orderNum);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    /*倒计时线程*/
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (flag && ctime != null) {
                // The auto-close deadline is ctime plus 1800 seconds; for example, ctime 1000
                // gives a deadline of 2800, and the remainder is that minus the current time in
                // seconds.
                long overTime = ctime + 1800;
                long remainTime = overTime - System.currentTimeMillis() / 1000;
                Message message = handler.obtainMessage(2);
                message.obj = remainTime;
                handler.sendMessage(message);
                // Reschedules itself every second while flag is true and ctime is set; onPause
                // removes it with removeCallbacks.
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops any tick still queued from posting again after the activity is gone.
        flag = false;
        super.onDestroy();
    }

    /**
     * 查询库存，有货时弹出支付框
     */
    private void findStock(final String orderno) {
        // Only the order number is sent here, without the token used by the other requests.
        HttpClient.createRequest(HttpTask.class).find_stock(orderno).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                CodeLogin code = response.body();
                if (code.code.equals(Constants.REQUESTID_SUCCESS)) {
                    showWindows(orderno);
                }else {
                    Toast.makeText(ObligationActivity.this,code.description,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                Toast.makeText(ObligationActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the bottom pay sheet, dims the window behind it, and connects its buttons to
     * PopupWindowOnClick for the given order number.
     */
    private void showWindows(String orderNum) {
        View v = getLayoutInflater().inflate(R.layout.snack_bar_pay, null);

        TextView totalPrice = v.findViewById(R.id.tv_total_price_value);
        TextView affirmPay = v.findViewById(R.id.tv_affirm_pay);


        ImageView back = v.findViewById(R.id.iv_close_bar);

        popupWindow = new PopupWindow(v,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 如果不设置PopupWindow的背景，这无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // An empty drawable background, as the comment above notes, is what lets an outside touch
        // or Back dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Shows the same sum as mTotal, read from the current objectBean.
        totalPrice.setText(String.valueOf(objectBean.sum));
        RadioGroup radioGroup = v.findViewById(R.id.rg_pay_way);

        /*设置radioGroup的监听事件*/
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wechat_pay:
                        ObligationActivity.this.payWay = "wechat";
                        break;
                    case R.id.rb_ali_pay:
                        ObligationActivity.this.payWay = "ali";
                        break;
                }
            }
        });

        int contentHeight = ViewUtil.getViewMeasuredHeight(v);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Measured height plus 50 is stored in fromYDelta.
        fromYDelta = contentHeight + 50;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 70% while the sheet is open; the dismiss listener sets it back to 1
        // however the popup closes.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // One listener handles both the close icon and the confirm button, telling them apart by
        // view id.
        PopupWindowOnClick pwClick = new PopupWindowOnClick(orderNum);
        affirmPay.setOnClickListener(pwClick);
        back.setOnClickListener(pwClick);
    }


    /**
     * 弹框的点击事件监听器类
     */
    private class PopupWindowOnClick implements View.OnClickListener {
        /**
         * Order number the popup was opened for, used by either payment request.
         */
        private final String num;

        PopupWindowOnClick(String num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close_bar:
                    /* 关闭弹框 */

                    popupWindow.dismiss();
                    // Closing with the icon clears the chosen method, so the next popup starts at
                    // "choose a method". Dismissing by an outside touch does not clear it.
                    payWay = "1";
                    break;
                case R.id.tv_affirm_pay:
                /* 确认支付 */
                    switch (payWay) {
                        case "wechat":
                            // WeChat pay is tried only if the WeChat app is installed; otherwise a
                            // toast is shown and the popup stays open.
                            if (Util.isWeixinAvilible(ObligationActivity.this)) {
                                toWXPay(num);
                            } else {
                                Toast.makeText(ObligationActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case "ali":
                            toZFBPay(num);
                            break;
                        default:
                            Toast.makeText(ObligationActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 微信支付接口
     *
     * @param orderno 订单号
     */
    private void toWXPay(String orderno) {
        // Asks the server for WeChat prepay parameters and passes the first returned object to
        // WX_Pay.
        HttpClient.createRequest(HttpTask.class).wxPay(MainApplication.token, orderno)
                .enqueue(new Callback<WXPay>() {
                    @Override
                    public void onResponse(Call<WXPay> call, Response<WXPay> response) {
                        WXPay wx = response.body();
                        if (wx.code.equals(Constants.REQUESTID_SUCCESS)) {
                            // The order number is saved in shared application state before the
                            // payment is launched.
                            MainApplication.orderNum = wx.object.get(0).orderno;
                            WX_Pay wx_pay = new WX_Pay(getApplicationContext());
                            wx_pay.pay(wx.object.get(0).appid, wx.object.get(0).partnerid, wx.object.get(0).prepayid,
                                    wx.object.get(0).noncestr, String.valueOf(wx.object.get(0).timestamp), wx.object.get(0).sign);
                            // The popup is dismissed before the activity finishes, so its dismiss
                            // listener can still restore the window alpha.
                            popupWindow.dismiss();
                            ObligationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // This sleep runs on the main thread and blocks the UI for
                                        // half a second before finish.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<WXPay> call, Throwable t) {

                    }
                });
    }

    /**
     * 支付宝支付接口
     * @param orderno 订单号
     */
    private void toZFBPay(String orderno) {
        //创建集合用于加入需要传的值
        Map<String, String> map = new HashMap<>();
        //将参数加入到集合中
        map.put("orderno", orderno);
        // The amount sent is the order sum, and the subject is the first line item's title.
        map.put("amount", String.valueOf(objectBean.sum));
        map.put("subject", objectBean.orderb.get(0).product_title);
        map.put("body", "示例商城");
        // This request goes to a separate base URL, not the default one used by the other calls.
        HttpClient.createRequest(HttpTask.class, "https://www.shop.example/").pay(map).enqueue(new Callback<PayBean>() {
            @Override
            public void onResponse(Call<PayBean> call, Response<PayBean> response) {
                PayBean paybean = response.body();
                if (paybean.code.equals(Constants.REQUESTID_SUCCESS)){
                    // ZFB_Pay gets this activity's handler, so its result comes back as message 1
                    // in handleMessage.
                    ZFB_Pay pay = new ZFB_Pay(ObligationActivity.this, handler);
                    popupWindow.dismiss();
                    // Starts the Alipay payment with the order string from the server, after the
                    // popup has closed.
                    pay.payV2(paybean.object.content);
                }else {
                    Toast.makeText(ObligationActivity.this,paybean.description,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PayBean> call, Throwable t) {
                Toast.makeText(ObligationActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
