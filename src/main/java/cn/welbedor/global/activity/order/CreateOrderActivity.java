/*
 * Loads the order confirmation for the cart, shows the delivery address, goods and total, and
 * submits the order. getData sends the chosen address id to the cart-order endpoint; a successful
 * reply is stored in confirmOrder, and its first object is handed to mHandler, which fills the
 * views and sets dataBean. The submit click reads dataBean to decide between asking for an
 * address, asking for identity certification, or calling getOrderNo. The address screen returns an
 * address id through onActivityResult, which reloads the data with it; onResume also reloads on
 * every return to the screen.
 */
package cn.welbedor.global.activity.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.personalCenter.AddressManageActivity;
import cn.welbedor.global.activity.personalCenter.CertificationActivity;
import cn.welbedor.global.adapters.OrderConfirStoreAdapter;
import cn.welbedor.global.beans.ConfirmOrder;
import cn.welbedor.global.beans.OrderSub;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.widgets.MyListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrderActivity extends AppCompatActivity {

    @BindView(R.id.tv_consignee_name)
    TextView mConsName;
    @BindView(R.id.tv_telephone_number)
    TextView mTelNum;
    @BindView(R.id.tv_receiving)
    TextView mReceiving;
    @BindView(R.id.rl_have_address)
    RelativeLayout mHaveAddress;
    @BindView(R.id.tv_null_address)
    TextView mNullAddress;
    @BindView(R.id.mlv_affirm_order)
    MyListView mlvAffirmOrder;
    @BindView(R.id.tv_total_price_value)
    TextView mTotalPrice;
    /**
     * Matched in onActivityResult to recognise a return from AddressManageActivity.
     */
    private static final int REQUEST_ADDRESS_CODE = 2;
    /**
     * Last successful response from getData. getOrderNo takes the address id from its first
     * object, so submit needs a successful load first.
     */
    ConfirmOrder confirmOrder;
    /**
     * Address id sent with every load. It starts empty, so the first load sends "", and it changes
     * only when the address screen returns an "addressId" extra.
     */
    private String address;
    private Intent intent;
    private OrderSub or;
    /**
     * Same list object the adapter was built with, so it must be refilled in place and never
     * reassigned, or the list view would stop tracking it.
     */
    private List<ConfirmOrder.ObjectBean.GoodsBean> dataList;
    private OrderConfirStoreAdapter orderConfirStoreAdapter;
    /**
     * Object currently on screen, set only by the handler after a successful load. While it is
     * null the submit button does nothing.
     */
    private ConfirmOrder.ObjectBean dataBean;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:

                    dataBean = (ConfirmOrder.ObjectBean) msg.obj;
                    // An is_address of "1" hides the filled address panel and shows the
                    // empty-address prompt. The submit click treats the same value as "no address
                    // yet".
                    if (dataBean.is_address.equals("1")) {
                        mHaveAddress.setVisibility(View.GONE);
                        mNullAddress.setVisibility(View.VISIBLE);

                    } else {
                        mHaveAddress.setVisibility(View.VISIBLE);
                        mNullAddress.setVisibility(View.GONE);
                        ConfirmOrder.ObjectBean.AddressBean address = dataBean.address;
                        mConsName.setText(address.shr_name);
                        mTelNum.setText(address.shr_tel);
                        // The four address parts are joined with single spaces, e.g. province,
                        // city, area and street become "P C A street".
                        mReceiving.setText(address.shr_province + " " + address.shr_city + " " + address.shr_area + " " + address.shr_address);
                    }
                    // Concatenating with "" turns the numeric sum into text for the TextView.
                    mTotalPrice.setText(dataBean.sum+"");

                    // Clearing and then adding replaces the goods rather than appending to the
                    // previous load's rows.
                    dataList.clear();
                    dataList.addAll(dataBean.goods);

                    orderConfirStoreAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);

        address = "";
        dataList = new ArrayList<>();
        orderConfirStoreAdapter = new OrderConfirStoreAdapter(dataList, this);
        mlvAffirmOrder.setAdapter(orderConfirStoreAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads on every resume with the last chosen address id. After returning from the
        // address screen, onActivityResult has already sent one load, and this sends another.
        getData(address);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    void getData(String address_id) {
        HttpClient.createRequest(HttpTask.class).cartOrder(MainApplication.token, address_id)
                .enqueue(new Callback<ConfirmOrder>() {
                    @Override
                    public void onResponse(Call<ConfirmOrder> call, Response<ConfirmOrder> response) {
                        // Only a success code stores the response and updates the screen. Any
                        // other code shows the server's description and leaves the previous data
                        // in place.
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            confirmOrder = response.body();
                            Message message = mHandler.obtainMessage(2);
                            // Only the first element of object is displayed. getOrderNo reads its
                            // address from the same element.
                            message.obj = response.body().object.get(0);
                            mHandler.sendMessage(message);
                        } else {
                            Toast.makeText(CreateOrderActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ConfirmOrder> call, Throwable t) {
                        Toast.makeText(CreateOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.rl_have_address, R.id.tv_null_address, R.id.tv_affirm_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回上一级
                finish();
                break;
            // Both the filled address panel and the empty-address prompt open the address manager
            // for a result.
            case R.id.rl_have_address://修改收货地址
            case R.id.tv_null_address://添加收货地址
                intent = new Intent(CreateOrderActivity.this, AddressManageActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS_CODE);
                break;
            case R.id.tv_affirm_order://提交订单
                // Without a loaded object, or when is_abroad is missing, the click is ignored.
                if (dataBean != null && dataBean.is_abroad != null){
                    // Goods with is_abroad "0", or a user whose identity flag is true, skip
                    // certification. Even then an is_address of "1" blocks submission with a
                    // toast.
                    if (dataBean.is_abroad.equals("0") || PersonManager.getInstance().getPersonInfo().identity) {
                        if (dataBean.is_address.equals("1")) {
                            Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                        } else {
                            getOrderNo();
                        }
                    } else if (dataBean.is_abroad.equals("1") && !PersonManager.getInstance().getPersonInfo().identity){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(CreateOrderActivity.this);
                        builder.setMessage("根据海关规定，购买跨境商品需办理清关手续，请您配合上传身份信息，以确保您购买的商品顺利通过海关检查。");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(CreateOrderActivity.this, CertificationActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ADDRESS_CODE) {
            // With no result data, for example after pressing back, the screen reloads with the
            // address id it already had.
            if (data != null) {
                address = data.getStringExtra("addressId");
                getData(address);
            } else {
                getData(address);
            }
        }
    }

    /**
     * 提交订单
     */
    private void getOrderNo() {
        Map<String, String> map = new HashMap<>();
        // The id comes from the last successful response, so the order uses the address the user
        // saw on screen.
        map.put("address_id", confirmOrder.object.get(0).address.address_id);
        HttpClient.createRequest(HttpTask.class).orderno(MainApplication.token, map)
                .enqueue(new Callback<OrderSub>() {
                    @Override
                    public void onResponse(Call<OrderSub> call, Response<OrderSub> response) {

                        or = response.body();
                        // On success the user goes to order management with the "Obligation" extra
                        // set to "1", and this screen closes so back does not return to a
                        // submitted order.
                        if (or.code.equals(Constants.REQUESTID_SUCCESS)) {
                            Intent intent = new Intent(CreateOrderActivity.this, OrderManageActivity.class);
                            intent.putExtra("Obligation", "1");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(CreateOrderActivity.this, or.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderSub> call, Throwable t) {
                        Toast.makeText(CreateOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
