/*
 * Shows a closed order's details, fetched by the order number passed in the Intent, and offers buy
 * again, delete and call service actions. onCreate binds an empty list to an OrderDetailAdapter
 * and calls getData, whose callback fills the consignee, address, shop, price and time fields,
 * records the first item's product id and refills the list in place. Buy again opens the product
 * detail screen with that id; delete posts del_Order and on success moves to order management and
 * finishes.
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
import cn.welbedor.global.activity.GoodsDetailActivity;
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

public class CloseOrderActivity extends AppCompatActivity {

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
    @BindView(R.id.tv_total_price)
    TextView mTotal;
    @BindView(R.id.tv_carriage_price)
    TextView mCarriage;
    @BindView(R.id.tv_discount_price)
    TextView mDiscount;
    @BindView(R.id.tv_order_time_value)
    TextView mOrderTime;
    @BindView(R.id.tv_order_number_value)
    TextView mOrderNumber;
    /**
     * The adapter keeps the mList instance, so getData clears and refills the same list and then
     * notifies instead of assigning a new one.
     */
    private OrderDetailAdapter orderAdapter;
    private List<OrderDetail.ObjectBean.OrderbBean> mList;
    private String orderNum;
    /**
     * Set only after getData succeeds; tapping buy again before the response arrives passes a null
     * proId extra.
     */
    private String productId;
    /**
     * Shared by buy again and by the delete callback; the local intent in onCreate shadows it and
     * does not set it.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_order);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderNum");

        mList = new ArrayList<>();
        orderAdapter = new OrderDetailAdapter(this, mList, orderNum, 1);
        mGoods.setAdapter(orderAdapter);

        getData();
    }

    @OnClick({R.id.iv_back, R.id.rl_address, R.id.rl_call_service, R.id.tv_buy_again, R.id.tv_delete_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call_service:
                Util.callService(this);
                break;
            // finish runs after the detail screen starts, so Back from that screen skips this one.
            case R.id.tv_buy_again:
                intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("proId", productId);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_delete_order:
                // Sends the token and order number. A non-success code shows the server's
                // description, and a network failure shows a server-fault toast; in both cases the
                // screen stays open.
                HttpClient.createRequest(HttpTask.class).del_Order(MainApplication.token, orderNum).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin codeLogin = response.body();
                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(CloseOrderActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            intent = new Intent(CloseOrderActivity.this, OrderManageActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(CloseOrderActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        Toast.makeText(CloseOrderActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /**
     * Only the first entry of the response's object list is read. The address is the plain
     * concatenation of province, city, area and street with no separators, and an empty discount
     * string is shown as "00.0" instead of blank.
     */
    void getData() {
        HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token, orderNum).enqueue(new Callback<OrderDetail>() {
            @Override
            public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    OrderDetail.ObjectBean objectBean = response.body().object.get(0);
                    if (objectBean != null) {
                        mConsName.setText(objectBean.shr_name);
                        mTelNum.setText(objectBean.shr_tel);
                        mReceiving.setText(objectBean.shr_province + objectBean.shr_city + objectBean.shr_area + objectBean.shr_address);
                        mStoreName.setText(objectBean.shop.shop_name);
                        mTotal.setText(objectBean.total_price);
                        mCarriage.setText(objectBean.fee);

                        mOrderTime.setText(objectBean.create_time);
                        mOrderNumber.setText(objectBean.orderno);
                        if (objectBean.discount.equals("")) {
                            mDiscount.setText("00.0");
                        } else {
                            mDiscount.setText(objectBean.discount);
                        }

                        // Buy again uses only the first line item's product, even when the order
                        // holds several; the list view still shows all of them.
                        productId = objectBean.orderb.get(0).product_id;
                        mList.clear();
                        mList.addAll(objectBean.orderb);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(CloseOrderActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetail> call, Throwable t) {
                Toast.makeText(CloseOrderActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired so the analytics library can
        // time each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
