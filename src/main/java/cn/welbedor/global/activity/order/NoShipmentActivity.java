/*
 * Shows the detail of an order that has not shipped yet. onCreate reads the order number from the
 * launching intent, attaches an empty goods list to OrderDetailAdapter and calls getData. The
 * asynchronous callback of getData fills the address, shop, price, payment and time views, then
 * refills that same list and notifies the adapter. onClick handles back, address management,
 * customer service and the shipping reminder, and onResume and onPause report the screen to
 * MobclickAgent.
 */
package cn.welbedor.global.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.personalCenter.AddressManageActivity;
import cn.welbedor.global.adapters.OrderDetailAdapter;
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

public class NoShipmentActivity extends AppCompatActivity {

    /**
     * Order number from the "orderNum" extra. It is used for the detail request, the adapter and
     * the reminder.
     */
    private String orderNum;
    private Intent intent;
    /**
     * Backing list that orderAdapter keeps by reference. It is cleared and refilled in place,
     * never reassigned, so the adapter always sees the current items.
     */
    private List<OrderDetail.ObjectBean.OrderbBean> mList;
    private OrderDetailAdapter orderAdapter;
    @BindView(R.id.tv_consignee_name)
    TextView mConsName;
    @BindView(R.id.tv_telephone_number)
    TextView mTelNum;
    @BindView(R.id.tv_receiving)
    TextView mReceiving;
    @BindView(R.id.rl_address)
    RelativeLayout mAddress;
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_shipment);
        ButterKnife.bind(this);

        orderNum = getIntent().getStringExtra("orderNum");
        mList = new ArrayList<>();
        // The adapter is attached before any data arrives, so the goods list stays empty until the
        // response refills mList.
        orderAdapter = new OrderDetailAdapter(this,mList,orderNum,0);
        mGoods.setAdapter(orderAdapter);
        getData();
    }

    /**
     * rl_address opens AddressManageActivity with no extras. The reminder hands orderNum to
     * Util.showRemind.
     */
    @OnClick({R.id.iv_back,R.id.rl_address,R.id.rl_call_service,R.id.tv_remind_send})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_address:
                intent = new Intent(NoShipmentActivity.this,AddressManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_call_service:
                Util.callService(NoShipmentActivity.this);
                break;
            case R.id.tv_remind_send:
                Util.showRemind(NoShipmentActivity.this,orderNum);
                break;
        }
    }

    /**
     * Requests the order detail with the token from MainApplication. Retrofit's enqueue runs the
     * call in the background and, on Android, delivers the callback on the main thread, which is
     * why the callback can set views directly.
     */
    void getData(){

        HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token,orderNum)
                .enqueue(new Callback<OrderDetail>() {
                    @Override
                    public void onResponse(Call<OrderDetail> call,
                                           Response<OrderDetail> response) {
                        // Only a body whose code equals Constants.REQUESTID_SUCCESS is applied.
                        // Any other code shows the server's description as a toast and leaves the
                        // views unchanged.
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){

                            List<OrderDetail.ObjectBean> objects =
                                    response.body().object;

                            // Only the first element of the returned list is displayed.
                            OrderDetail.ObjectBean object = objects.get(0);

                            if (object != null){

                                mConsName.setText(object.shr_name);
                                mTelNum.setText(object.shr_tel);
                                // The four address parts are joined with no separators, for
                                // example province "A" and city "B" give "AB...".
                                mReceiving.setText(object.shr_province+object.shr_city+
                                        object.shr_area+object.shr_address);
                                mStoreName.setText(object.shop.shop_name);
                                mTotal.setText(object.total_price);
                                mCarriage.setText(object.fee);
                                mOrderTime.setText(object.create_time);
                                mOrderNumber.setText(object.orderno);
                                mPayTime.setText(object.pay_time);

                                // pay_type "1" and "2" map to two fixed payment labels. Any other
                                // value gets the generic "other method" label.
                                if (object.pay_type.equals("1")){
                                    mPayWay.setText("微信支付");
                                }else if (object.pay_type.equals("2")){
                                    mPayWay.setText("支付宝支付");
                                }else {
                                    mPayWay.setText("其他方式支付");
                                }

                                // An empty discount string is shown as the fixed text "00.0"
                                // instead of an empty field.
                                if (object.discount.equals("")){
                                    mDiscount.setText("00.0");
                                }else {
                                    mDiscount.setText(object.discount);
                                }

                                // Clearing before addAll makes a repeated response replace the
                                // items rather than append to them.
                                mList.clear();
                                mList.addAll(object.orderb);
                                orderAdapter.notifyDataSetChanged();
                            }
                        }else{
                            Toast.makeText(NoShipmentActivity.this,response.body().description,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetail> call, Throwable t) {
                        // A transport or parsing failure only shows a fixed server-error toast.
                        // The views keep their layout defaults.
                        Toast.makeText(NoShipmentActivity.this,"服务器故障",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair so the analytics session matches
        // the visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
