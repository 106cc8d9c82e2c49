/*
 * Confirms a single-item "buy now" order: it reads product, spec, quantity, coupon and origin from
 * the launching intent, fetches a priced order preview from the server and renders it through a
 * main-thread Handler. Coupon and address choices return through onActivityResult and re-request
 * the preview with the new ids. Confirming checks the cross-border identity rule and the address,
 * submits the order, checks stock, then opens a bottom pay sheet for the "ali" or "wechat" payment
 * choice. Shared fields (dataBean, couponId, address, payWay, or, from) carry state between these
 * asynchronous steps, and payment outcomes route to different screens depending on `from`.
 */
package cn.welbedor.global.activity.order;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import cn.welbedor.global.activity.CrowdActivity;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.personalCenter.AddressManageActivity;
import cn.welbedor.global.activity.personalCenter.CertificationActivity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.OneConfirmOrder;
import cn.welbedor.global.beans.OrderSub;
import cn.welbedor.global.beans.PayBean;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.beans.WXPay;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.pay.WX_Pay;
import cn.welbedor.global.pay.ZFB.PayResult;
import cn.welbedor.global.pay.ZFB_Pay;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.Util;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 立即购买之确认订单
 */
public class OrderAffirmActivity extends AppCompatActivity {
    /**
     * Shows either the count of usable coupons or the chosen coupon's title, and is itself one of
     * the click targets that open coupon selection.
     */
    @BindView(R.id.tv_discount_coupon_content)
    TextView tvDiscountCouponContent;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_carriage_price)
    TextView tvCarriagePrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Bottom-bar note that repeats the freight amount in brackets next to the total.
     */
    @BindView(R.id.tv_carriage_bottom)
    TextView bCarriage;
    @BindView(R.id.tv_consignee_name)
    TextView mConsName;
    @BindView(R.id.tv_telephone_number)
    TextView mTelNum;
    @BindView(R.id.tv_receiving)
    TextView mReceiving;
    @BindView(R.id.tv_total_price_value)
    TextView mTotalPrice;
    /**
     * Shown when the preview carries an address; hidden together with mNullAddress toggled the
     * other way, so exactly one of the two is visible after a preview arrives.
     */
    @BindView(R.id.rl_have_address)
    RelativeLayout mHaveAddress;
    @BindView(R.id.tv_null_address)
    TextView mNullAddress;
    /**
     * specId, total and proId come from the intent once and are passed unchanged to every preview
     * request.
     */
    private String specId;
    private String total;
    private String proId;
    /**
     * Null from the intent becomes "0" in onResume; otherwise replaced by the coupon screen's
     * result and sent with both the preview and the order submission.
     */
    private String couponId;
    /**
     * Address id sent with preview requests; starts empty and is replaced by the address screen's
     * "addressId" result.
     */
    private String address;
    /**
     * Latest preview from the server; null until the first successful response, which is why the
     * confirm and coupon clicks do nothing before then.
     */
    private OneConfirmOrder.ObjectBean dataBean;
    private PopupWindow popupWindow;
    /**
     * "1" means nothing chosen; only "ali" and "wechat" start a payment, every other value makes
     * the pay button ask for a method.
     */
    private String payWay;
    /**
     * Null for a normal purchase; "crow" marks an activity item that cannot use coupons and whose
     * payment result leads to CrowdActivity.
     */
    private String from;
    private int fromYDelta;
    /**
     * Response of the order submission; the payment handler reads the order number from its first
     * object, and it is always set before a payment can start because the pay sheet only opens
     * after that response.
     */
    private OrderSub or;
    //请求地址的Code
    private static final int REQUEST_ADDRESS_CODE = 2;
    //优惠券请求Code
    private static final int REQUEST_DISS_CODE = 0;
    /**
     * Built on the main thread with the activity, so both message kinds update views there: what 1
     * carries the payment result map from ZFB_Pay, what 2 carries a preview object from getData.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The payment SDK delivers a raw map; PayResult wraps it so the status string
                    // can be compared below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // A null `from` takes the normal-purchase branch; a non-null value other than
                    // "crow" matches neither branch, so nothing happens and the screen stays open.
                    if (from != null) {
                        if (from.equals("crow")) {
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // The "crow" preference is written only on success; the failure
                                // branch below opens the same screen without it.
                                SharedPreferencesUtils.setParam(OrderAffirmActivity.this, "crow", "1");
                                Toast.makeText(OrderAffirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                // Success and failure both open CrowdActivity with the submitted
                                // order number; only the toast and the stored preference differ.
                                Intent intent = new Intent(OrderAffirmActivity.this, CrowdActivity.class);
                                intent.putExtra("orderNum", or.object.get(0).orderno);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(OrderAffirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(OrderAffirmActivity.this, CrowdActivity.class);
                                intent.putExtra("orderNum", or.object.get(0).orderno);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(OrderAffirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            // A normal purchase goes to NoShipmentActivity on success and
                            // ObligationActivity on any other status, and finish removes this
                            // confirmation screen from the back stack in both cases.
                            Intent intent = new Intent(OrderAffirmActivity.this, NoShipmentActivity.class);
                            intent.putExtra("orderNum", or.object.get(0).orderno);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(OrderAffirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(OrderAffirmActivity.this, ObligationActivity.class);
                            intent.putExtra("orderNum", or.object.get(0).orderno);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                case 2:
                    // Stored before rendering because confirm, coupon selection and the pay sheet
                    // all read this preview later.
                    dataBean = (OneConfirmOrder.ObjectBean) msg.obj;
                    // Only "1" hides the address block; note that confirming separately requires
                    // exactly "0", so any third value shows an address yet blocks submission.
                    if (dataBean.is_address.equals("1")) {
                        //没有地址
                        mHaveAddress.setVisibility(View.GONE);
                        mNullAddress.setVisibility(View.VISIBLE);
                    } else {
                        //有地址
                        mHaveAddress.setVisibility(View.VISIBLE);
                        mNullAddress.setVisibility(View.GONE);
                        OneConfirmOrder.ObjectBean.AddressBean address = dataBean.address;
                        mConsName.setText(address.shr_name);
                        mTelNum.setText(address.shr_tel);
                        // Parts are joined with single spaces, e.g. province, city, area and
                        // street become "P C A street".
                        mReceiving.setText(address.shr_province + " " + address.shr_city + " " + address.shr_area + " " + address.shr_address);
                    }
                    tvStoreName.setText(dataBean.goods.shop_name);
                    ImageLoaderUtils.display(OrderAffirmActivity.this, ivShop, dataBean.goods.product_logo);
                    tvShopName.setText(dataBean.goods.product_title);
                    tvGuige.setText(dataBean.goods.spec_name);
                    tvPrice.setText(dataBean.goods.price);
                    tvNum.setText(dataBean.goods.total);
                    //判断优惠券是否可用
                    if (dataBean.coupon_title.equals("")) {
                        tvDiscountCouponContent.setText("您有" + dataBean.coupon_sum + "张优惠券可用");
                    } else {
                        tvDiscountCouponContent.setText(dataBean.coupon_title);
                    }
                    tvDiscountPrice.setText(String.valueOf(dataBean.discount));
                    tvCarriagePrice.setText(String.valueOf(dataBean.fee));
                    // The same server total fills both the price summary and the bottom bar; no
                    // amount is computed locally.
                    tvTotalPrice.setText(String.valueOf(dataBean.sum));
                    mTotalPrice.setText(String.valueOf(dataBean.sum));
                    bCarriage.setText("（包含运费￥" + String.valueOf(dataBean.fee) + "）");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData is not called here because onResume always follows onCreate and requests the
        // preview there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_affirm);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Start with no payment method chosen and no address id.
        payWay = "1";
        address = "";
        specId = intent.getStringExtra("specId");
        total = intent.getStringExtra("total");
        proId = intent.getStringExtra("proId");
        couponId = intent.getStringExtra("couponId");
        from = intent.getStringExtra("from");
        // Refreshes the user's identity flag in PersonManager, which the confirm click uses for
        // the cross-border rule.
        getPerson();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every return to this screen, so the preview is refreshed after certification or
        // any other screen; after a coupon or address result, onActivityResult has already
        // requested once and this requests again.
        if (couponId != null) {
            getData(specId, total, proId, couponId, address);
        } else {
            // Normalising to "0" here means later requests and the order submission send "0"
            // instead of null when no coupon was passed in.
            couponId = "0";
            getData(specId, total, proId, "0", address);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends the current choices as a form map and, on a success code, hands the first preview
     * object to the Handler as what 2; any other code only shows the server's description and
     * leaves the views unchanged.
     */
    void getData(String specId, String total, String proId, String couponId, String addressId) {
        Map<String, String> map = new HashMap<>();
        map.put("pro_id", proId);
        map.put("spec_id", specId);
        map.put("total", total);
        map.put("coupon_id", couponId);
        map.put("address_id", addressId);
        // The session token is read from MainApplication at call time, so each request uses
        // whatever token is current.
        HttpClient.createRequest(HttpTask.class).confirOrder(MainApplication.token, map).enqueue(new Callback<OneConfirmOrder>() {
            @Override
            public void onResponse(Call<OneConfirmOrder> call, Response<OneConfirmOrder> response) {
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    Message message = mHandler.obtainMessage(2);
                    message.obj = response.body().object.get(0);
                    mHandler.sendMessage(message);
                } else {
                    Toast.makeText(OrderAffirmActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OneConfirmOrder> call, Throwable t) {
                Toast.makeText(OrderAffirmActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getPerson() {
        // Copies the first user object into the PersonManager singleton; identity "1" becomes true
        // and any other value false.
        HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                PersonBean bean = response.body();
                if (bean.code.equals(Constants.REQUESTID_SUCCESS)) {
                    PersonManager.getInstance().setPersonImg(bean.object.get(0).icon);
                    PersonManager.getInstance().setPersonPhone(bean.object.get(0).phone);
                    PersonManager.getInstance().setPersonName(bean.object.get(0).nickname);
                    PersonManager.getInstance().setPersonSummary(bean.object.get(0).summary);
                    PersonManager.getInstance().setPersonInteger(bean.object.get(0).integral);
                    PersonManager.getInstance().setPersonLever(bean.object.get(0).level);
                    if (bean.object.get(0).identity.equals("1")) {
                        PersonManager.getInstance().getPersonInfo().identity = true;
                    } else {
                        PersonManager.getInstance().getPersonInfo().identity = false;
                    }

                } else if (bean.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                    MainApplication.isLogin = false;
                } else if (bean.code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                    MainApplication.isLogin = false;
                } else if (bean.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                    MainApplication.isLogin = false;
                }
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
                Toast.makeText(OrderAffirmActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ButterKnife routes clicks from all listed ids here; ids not handled in the switch do
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_call_service, R.id.tv_discount_coupon_content, R.id.tv_affirm_order, R.id.iv_discount_coupon_forward, R.id.rl_have_address, R.id.tv_null_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_call_service:
                Util.callService(this);
                break;
            //跳转地址
            case R.id.rl_have_address:
            // Both the filled address block and the empty-address prompt open the address manager
            // under REQUEST_ADDRESS_CODE.
            case R.id.tv_null_address:
                Intent mIntent = new Intent(OrderAffirmActivity.this, AddressManageActivity.class);
                startActivityForResult(mIntent, REQUEST_ADDRESS_CODE);
                break;
            case R.id.tv_affirm_order:
                // Taps are ignored until a preview has loaded.
                if (dataBean != null) {
                    // Domestic goods ("0") or a verified user need only an address; e.g. abroad
                    // "1" with identity false shows the customs dialog, while an abroad value
                    // other than "0" or "1" with identity false matches neither branch and does
                    // nothing.
                    if (dataBean.goods.abroad.equals("0") || PersonManager.getInstance().getPersonInfo().identity) {
                        //不是海外产品或已通过身份验证
                        if (dataBean.is_address.equals("0")) {
                            getOrderNo();
                        } else {
                            Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                        }

                    } else if (dataBean.goods.abroad.equals("1") && !PersonManager.getInstance().getPersonInfo().identity) {
                        //跨境产品
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderAffirmActivity.this);
                        builder.setMessage("根据海关规定，购买跨境商品需办理清关手续，请您配合上传身份信息，以确保您购买的商品顺利通过海关检查。");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // PersonManager's identity flag is only refreshed by getPerson,
                                // which this class calls only from onCreate.
                                Intent intent = new Intent(OrderAffirmActivity.this, CertificationActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();

                    }
                }
                break;
            case R.id.tv_discount_coupon_content:
            case R.id.iv_discount_coupon_forward:
                // Any non-null `from` blocks the coupon screen; only "crow" explains why with a
                // toast.
                if (from != null) {
                    if (from.equals("crow")) {
                        Toast.makeText(OrderAffirmActivity.this, "活动商品不能使用优惠券", Toast.LENGTH_SHORT).show();
                    }
                } else if (dataBean != null) {
                    Intent intent = new Intent(OrderAffirmActivity.this, DiscountCouponActivity.class);
                    // The coupon screen receives the product id and the current total as a string,
                    // e.g. sum 99 is sent as "99".
                    intent.putExtra("ids", dataBean.goods.pro_id);
                    intent.putExtra("sum", "" + dataBean.sum);
                    startActivityForResult(intent, REQUEST_DISS_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a null intent, such as after backing out, still re-requests
        // the preview with the unchanged choices.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DISS_CODE:
                if (data != null) {
                    // A returned coupon id replaces the current one before re-requesting, e.g.
                    // "12" makes the next preview and submission use coupon 12.
                    couponId = data.getStringExtra("couponId");
                    getData(specId, total, proId, couponId, address);
                } else {
                    getData(specId, total, proId, couponId, address);
                }

                break;
            case REQUEST_ADDRESS_CODE:
                if (data != null) {
                    address = data.getStringExtra("addressId");
                    getData(specId, total, proId, couponId, address);
                } else {
                    getData(specId, total, proId, couponId, address);
                }

                break;
        }
    }

    /**
     * 提交订单
     */
    private void getOrderNo() {
        // Only used when the server returns an empty order number, to open the order list.
        final Intent intent = new Intent();
        Map<String, String> map = new HashMap<>();
        // The address id comes from the server preview rather than the `address` field, so the
        // submission matches what the screen shows.
        map.put("address_id", dataBean.address.address_id);
        map.put("pro_id", dataBean.goods.pro_id);
        map.put("spec_id", dataBean.goods.spec_id);
        map.put("total", dataBean.goods.total);
        map.put("coupon_id", couponId);
        HttpClient.createRequest(HttpTask.class).orderno(MainApplication.token, map).enqueue(new Callback<OrderSub>() {
            @Override
            public void onResponse(Call<OrderSub> call, Response<OrderSub> response) {
                // Kept in a field because the payment-result Handler later reads its order number.
                or = response.body();
                if (or.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // A non-empty order number goes on to the stock check; an empty one sends the
                    // user to the order list instead.
                    if (!or.object.get(0).orderno.equals("")) {
                        final String orderNum = or.object.get(0).orderno;
                        findStock(orderNum);
                    } else {
                        intent.setClass(OrderAffirmActivity.this, OrderManageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(OrderAffirmActivity.this, or.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderSub> call, Throwable t) {
                Toast.makeText(OrderAffirmActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks stock for the new order without a token; only a success code opens the pay sheet,
     * carrying the same order number.
     */
    private void findStock(final String orderno) {
        HttpClient.createRequest(HttpTask.class).find_stock(orderno).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                CodeLogin code = response.body();
                if (code.code.equals(Constants.REQUESTID_SUCCESS)) {
                    showWindows(orderno);
                } else {
                    Toast.makeText(OrderAffirmActivity.this, code.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                Toast.makeText(OrderAffirmActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 支付
     *
     * @param orderNum 订单号
     */
    private void showWindows(String orderNum) {
        //给PopupWindow填充内容
        View v = getLayoutInflater().inflate(R.layout.snack_bar_pay, null);
        TextView totalPrice = v.findViewById(R.id.tv_total_price_value);
        TextView affirmPay = v.findViewById(R.id.tv_affirm_pay);
        ImageView back = v.findViewById(R.id.iv_close_bar);
        // Full-width, wrap-height sheet that is shown anchored to the bottom of the window below.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the sheet takes key events such as back, which dismisses it.
        popupWindow.setFocusable(true);
        // Shows the same server total as the confirmation screen.
        totalPrice.setText(String.valueOf(dataBean.sum));
        RadioGroup radioGroup = v.findViewById(R.id.rg_pay_way);
        // Radio choices write straight to the shared payWay field, which the pay button reads when
        // tapped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ali_pay:
                        payWay = "ali";
                        break;
                    case R.id.rb_wechat_pay:
                        payWay = "wechat";
                        break;
                }
            }
        });
        //显示PopupWindow
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 70% opacity while the sheet is open; the dismiss listener restores
        // full opacity however the sheet closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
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
        // One listener serves both the close and pay buttons and carries the order number into the
        // payment call.
        PopupWindowOnClick pwClick = new PopupWindowOnClick(orderNum);
        affirmPay.setOnClickListener(pwClick);
        back.setOnClickListener(pwClick);

    }

    /**
     * Click handler for the pay sheet that remembers which order it will pay for.
     */
    private class PopupWindowOnClick implements View.OnClickListener {

        private final String num;

        PopupWindowOnClick(String num) {
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close_bar:
                    // Closing also resets payWay to "1", so reopening the sheet requires choosing
                    // a method again.
                    popupWindow.dismiss();
                    payWay = "1";
                    break;
                case R.id.tv_affirm_pay:
                    // The default case is checked only after the two exact strings fail, so any
                    // value other than "ali" or "wechat" shows the prompt.
                    switch (payWay) {
                        default:
                            Toast.makeText(OrderAffirmActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                            break;
                        case "ali":
                            toZFBPay(num);
                            break;
                        case "wechat":
                            //判断是否安装微信
                            boolean weixinAvilible = Util.isWeixinAvilible(OrderAffirmActivity.this);
                            if (weixinAvilible) {
                                toWXPay(num);
                            } else {
                                Toast.makeText(OrderAffirmActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }

                    break;


            }
        }
    }

    /**
     * 微信支付
     *
     * @param orderno 订单号
     */
    private void toWXPay(String orderno) {
        // Requests signed payment parameters for the order; on success it hands them to WX_Pay and
        // then finishes this activity, so the result is not handled here.
        HttpClient.createRequest(HttpTask.class).wxPay(MainApplication.token, orderno).enqueue(new Callback<WXPay>() {
            @Override
            public void onResponse(Call<WXPay> call, Response<WXPay> response) {
                WXPay wx = response.body();
                if (wx.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // "crow" sets the global flag true and a null origin sets it false; any other
                    // value leaves the previous value in place.
                    if (from != null) {
                        if (from.equals("crow")) {
                            MainApplication.crow = true;
                        }
                    } else {
                        MainApplication.crow = false;
                    }
                    // Stored in MainApplication static fields because this activity finishes right
                    // after launching payment.
                    MainApplication.orderNum = wx.object.get(0).orderno;
                    WX_Pay wx_pay = new WX_Pay(getApplicationContext());
                    // The numeric timestamp is converted to a string, as WX_Pay.pay takes all six
                    // values as strings.
                    wx_pay.pay(wx.object.get(0).appid, wx.object.get(0).partnerid, wx.object.get(0).prepayid, wx.object.get(0).noncestr, String.valueOf(wx.object.get(0).timestamp), wx.object.get(0).sign);
                    popupWindow.dismiss();

                    // The pause and finish run on the main thread after the sheet is dismissed,
                    // closing this screen about half a second later.
                    OrderAffirmActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    });
                }
            }

            // A failed call, like a non-success code above, leaves the sheet open with no message.
            @Override
            public void onFailure(Call<WXPay> call, Throwable t) {

            }
        });

    }

    /**
     * 支付宝支付
     *
     * @param payId 订单号
     */
    private void toZFBPay(String payId) {
        // Sends the order number, the server-computed total, the product title as subject and a
        // fixed body text to a separate base URL to obtain the signed order string.
        Map<String, String> map = new HashMap<>();
        map.put("orderno", payId);
        map.put("amount", String.valueOf(dataBean.sum));
        map.put("subject", dataBean.goods.product_title);
        map.put("body", "优品商城");
        HttpClient.createRequest(HttpTask.class, "https://www.shop-api.example/").pay(map).enqueue(new Callback<PayBean>() {
            @Override
            public void onResponse(Call<PayBean> call, Response<PayBean> response) {
                PayBean paybean = response.body();
                if (paybean.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // Passing mHandler means the SDK's result comes back as message what 1,
                    // handled at the top of this class.
                    ZFB_Pay pay = new ZFB_Pay(OrderAffirmActivity.this, mHandler);
                    pay.payV2(paybean.object.content);
                    popupWindow.dismiss();

                } else {
                    Toast.makeText(OrderAffirmActivity.this, paybean.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PayBean> call, Throwable t) {
                Toast.makeText(OrderAffirmActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
