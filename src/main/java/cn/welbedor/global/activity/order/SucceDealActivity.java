/*
 * Shows the detail of one finished order, whose number arrives in the launching intent under
 * "orderNum". onCreate binds the views, attaches an OrderDetailAdapter to an empty list and calls
 * getData. The asynchronous getData callback fills the text views, the goods list and the fields
 * expressno, comtype and oBean. onClick reads those fields to open the logistics or after-sale
 * screens, so those actions carry data only once the detail response has arrived. Deleting sends a
 * request and, on success, opens the order management screen and closes this one.
 */
package cn.welbedor.global.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.OrderManageActivity;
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

public class SucceDealActivity extends AppCompatActivity {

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
    TextView mOrderNum;
    @BindView(R.id.tv_order_time_value)
    TextView mOrderTime;
    @BindView(R.id.tv_pay_time_value)
    TextView mPayTime;
    @BindView(R.id.tv_express_way)
    TextView mExpressWay;
    @BindView(R.id.tv_discount_price)
    TextView mDiscount;
    @BindView(R.id.tv_waybill_num)
    TextView tvWaybillNum;
    /**
     * Reused for every navigation; each branch replaces it before starting an activity.
     */
    private Intent intent;
    private OrderDetailAdapter orderAdapter;
    /**
     * Backing list shared with orderAdapter. getData replaces its contents in place and then
     * notifies, so the adapter keeps the same list instance.
     */
    private List<OrderDetail.ObjectBean.OrderbBean> mList;
    private String orderNum;
    /**
     * expressno and comtype stay null until getData succeeds. The logistics click passes them
     * unchanged, so an early click sends null extras.
     */
    private String expressno;
    private String comtype;
    /**
     * First goods line of the loaded order. The after-sale branch reads its fields and does
     * nothing while it is null.
     */
    private OrderDetail.ObjectBean.OrderbBean oBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succe_deal);
        ButterKnife.bind(this);
        // orderNum must be read before the adapter and getData, because both use it. If the extra
        // is missing, it is null.
        orderNum = getIntent().getStringExtra("orderNum");

        mList = new ArrayList<>();
        // The adapter is created over the still-empty list, so the list view has an adapter before
        // any data arrives.
        orderAdapter = new OrderDetailAdapter(this, mList, orderNum, 0);
        mGoods.setAdapter(orderAdapter);
        getData();
    }

    /**
     * rl_address is bound here but has no case in the switch, so its clicks reach default and do
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_call_service, R.id.tv_apply_service, R.id.tv_check_logistics,
            R.id.tv_delete_order, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call_service:
                Util.callService(this);
                break;
            //物流
            case R.id.tv_check_logistics:
                intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("no", expressno);
                intent.putExtra("type", comtype);
                startActivity(intent);
                break;
            //申请售后
            case R.id.tv_apply_service:
                // Covers clicks made before the detail has loaded: oBean is still null then, and
                // the intent needs its product fields.
                if (oBean == null) break;
                intent = new Intent(this, ApplyAfterActivity.class);
                intent.putExtra("orderNum", orderNum);
                intent.putExtra("logo", oBean.product_logo);
                intent.putExtra("title", oBean.product_title);
                intent.putExtra("price", oBean.price);
                intent.putExtra("spec", oBean.spec_name);
                intent.putExtra("total", oBean.total);
                startActivity(intent);
                break;
            //删除
            case R.id.tv_delete_order:
                // Sends the shared login token from MainApplication with this order number.
                HttpClient.createRequest(HttpTask.class).del_Order(MainApplication.token, orderNum)
                        .enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                CodeLogin codeLogin = response.body();
                                // Success means the server code equals
                                // Constants.REQUESTID_SUCCESS. Any other code shows the server's
                                // description text instead.
                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(SucceDealActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    // After a delete this screen has nothing left to show, so it
                                    // opens the order list and finishes itself.
                                    intent = new Intent(SucceDealActivity.this, OrderManageActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(SucceDealActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                                // onFailure covers transport errors such as a lost connection. A
                                // non-success code from the server arrives in onResponse instead.
                                Toast.makeText(SucceDealActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();

                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track the time this screen
        // is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    void getData() {
        // Requests the detail for orderNum with the login token. Only the first entry of the
        // response's object list is used.
        HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token, orderNum)
                .enqueue(new Callback<OrderDetail>() {
                    @Override
                    public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            OrderDetail.ObjectBean orderBean = response.body().object.get(0);
                            if (orderBean != null) {
                                mConsName.setText(orderBean.shr_name);
                                mTelNum.setText(orderBean.shr_tel);
                                // The address is the plain concatenation of province, city, area
                                // and street, with no separators between them.
                                mReceiving.setText((orderBean.shr_province + "" + orderBean.shr_city +
                                        orderBean.shr_area + orderBean.shr_address));
                                mStoreName.setText(orderBean.shop.shop_name);
                                mTotal.setText(orderBean.total_price);
                                mCarriage.setText(orderBean.fee);
                                mOrderTime.setText(orderBean.create_time);
                                mOrderNum.setText(orderBean.orderno);
                                // pay_type "1" and "2" map to two named payment labels. Every
                                // other value, including unknown codes, shows the generic label.
                                if (orderBean.pay_type.equals("1")) {
                                    mPayWay.setText("微信支付");
                                } else if (orderBean.pay_type.equals("2")) {
                                    mPayWay.setText("支付宝支付");
                                } else {
                                    mPayWay.setText("其他方式支付");
                                }
                                mExpressWay.setText(orderBean.com);
                                expressno = orderBean.expressno;
                                comtype = orderBean.comtype;
                                // An empty discount string shows the fixed text "00.0" instead of
                                // a blank field. Any other value is shown unchanged.
                                if(orderBean.discount.equals("")){
                                    mDiscount.setText("00.0");
                                }else{
                                    mDiscount.setText(orderBean.discount);
                                }
                                // The first goods line is kept for the after-sale screen. The
                                // whole orderb list then replaces mList, and notifyDataSetChanged
                                // makes the adapter redraw every line.
                                oBean = orderBean.orderb.get(0);
                                tvWaybillNum.setText(expressno);
                                mPayTime.setText(orderBean.pay_time);
                                mList.clear();
                                mList.addAll(orderBean.orderb);
                                orderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(SucceDealActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetail> call, Throwable t) {
                        Toast.makeText(SucceDealActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
