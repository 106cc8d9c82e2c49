/*
 * Shows the details of one after-sale refund request and lets the user withdraw it or contact
 * customer service. onCreate reads the refund number from the starting intent and calls getData
 * once. A successful reply's first object is posted to the handler, which fills the order number,
 * shop, refund type, amount and reason. The handler then switches panels according to the refund
 * status. Withdrawing calls the refund-cancel endpoint and, on success, replaces this screen with
 * the after-sale list.
 */
package cn.welbedor.global.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.RefundDetail;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.Util;

import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAfterActivity extends AppCompatActivity {

    @BindView(R.id.tv_order_number_value)
    TextView tvOrderNumberValue;
    @BindView(R.id.tv_store_name_value)
    TextView tvStoreNameValue;
    /**
     * Message code 1 carries one RefundDetail.ObjectBean. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    RefundDetail.ObjectBean dataBean = (RefundDetail.ObjectBean) msg.obj;

                    tvOrderNumberValue.setText(dataBean.refund_orderno);
                    tvStoreNameValue.setText(dataBean.content.shop.shop_name);
                    // countdown is a number of seconds split into whole days and leftover hours,
                    // dropping minutes. For 100000 seconds, day = 100000 / 86400 = 1 and hours =
                    // (100000 - 86400) / 3600 = 3. A zero or negative countdown leaves both values
                    // at 0.
                    int countdown = dataBean.countdown;
                    int day = 0, hours = 0;
                    if (countdown > 0) {
                        day = countdown / 60 / 60 / 24;
                        hours = (countdown - day * 60 * 60 * 24) / 60 / 60;
                    }
                    // A type other than "1" or "2" leaves the type text as the layout set it.
                    switch (dataBean.type) {//1 退款退货  2 退款不退货


                        case "1":
                            tvAfterStatesValue.setText("退款退货 ");
                            break;
                        case "2":
                            tvAfterStatesValue.setText("退款不退货 ");
                            break;
                    }
                    // The amount and reason are filled for every status, not only the ones that
                    // show a refund panel.
                    tvRefundMoneyValue1.setText(dataBean.price);
                    tvRefundReasonValue.setText(dataBean.reason);
                    // Server status: "1" awaiting review, "2" succeeded, "3" rejected, "6" awaiting
                    // return, "5" closed. Any other value changes no panel.
                    // Each state shows its own panel and hides the others it lists. Views a case
                    // does not touch keep their layout visibility, since a screen is filled only
                    // once.
                    switch (dataBean.status) {
                        case "1":
                            llTwoWait.setVisibility(View.VISIBLE);
                            rlWait.setVisibility(View.VISIBLE);
                            rlFailed.setVisibility(View.GONE);
                            rlSuccess.setVisibility(View.GONE);
                            rlRemindReturn.setVisibility(View.GONE);
                            rlRefundClose.setVisibility(View.GONE);
                            // The deadline text uses the same day/hour split as the
                            // return-deadline text in state "6".
                            tvIfDisposeValue.setText("超过" + day + "天" + hours + "小时则申请达成并退货");
                            break;
                        case "2":
                            rlSuccess.setVisibility(View.VISIBLE);
                            llTwoWait.setVisibility(View.GONE);
                            rlRemindReturn.setVisibility(View.GONE);
                            rlRefundClose.setVisibility(View.GONE);
                            tvRefundMoneyValue.setText(dataBean.price);
                            tvRefundTimeValue.setText(dataBean.close_time);
                            break;
                        case "3":
                            llTwoWait.setVisibility(View.VISIBLE);
                            rlFailed.setVisibility(View.VISIBLE);
                            rlWait.setVisibility(View.GONE);
                            rlSuccess.setVisibility(View.GONE);
                            rlRemindReturn.setVisibility(View.GONE);
                            rlRefundClose.setVisibility(View.GONE);
                            tvFailedReasonValue.setText(dataBean.reject);
                            break;
                        case "6"://待退货
                            rlRemindReturn.setVisibility(View.VISIBLE);
                            llTwoWait.setVisibility(View.GONE);
                            rlRefundClose.setVisibility(View.GONE);
                            rlSuccess.setVisibility(View.GONE);
                            tvReturnAddressValue.setText(dataBean.content.shop.address);
                            tvReturnTimeValue.setText("剩余" + day + "天" + hours + "小时逾期申请将自动关闭");
                            break;
                        case "5"://退款关闭
                            rlRefundClose.setVisibility(View.VISIBLE);
                            llTwoWait.setVisibility(View.GONE);
                            rlRemindReturn.setVisibility(View.GONE);
                            rlSuccess.setVisibility(View.GONE);
                            tvRefundTimeCloseValue.setText(dataBean.close_time);
                            break;
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Refund order number from the "refundOrderno" extra. It is used for both the detail request
     * and the cancel request.
     */
    private String refundNum;
    private Intent intent;

    @OnClick({R.id.iv_back, R.id.tv_bt_repeal_apply,R.id.tv_bt_contact_service,R.id.tv_bt_call_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bt_repeal_apply:
                // Withdraws the request at once, with no confirmation step.
                cancelRedund();
                break;
            case R.id.tv_bt_contact_service:
            // Both service buttons go through Util.callService.
            case R.id.tv_bt_call_service:
                Util.callService(DetailAfterActivity.this);
                break;
            default:
                break;
        }
    }

    @BindView(R.id.ll_refund_states_two_wait)
    LinearLayout llTwoWait;
    @BindView(R.id.rl_wait)
    RelativeLayout rlWait;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.rl_refund_success)
    RelativeLayout rlSuccess;//审核成功
    @BindView(R.id.rl_refund_close)
    RelativeLayout rlRefundClose;//退款关闭
    @BindView(R.id.rl_remind_return)
    RelativeLayout rlRemindReturn;//提示去退货
    @BindView(R.id.tv_after_states_value)
    TextView tvAfterStatesValue;
    @BindView(R.id.tv_if_dispose_value)
    TextView tvIfDisposeValue;
    @BindView(R.id.tv_failed_reason_value)
    TextView tvFailedReasonValue;
    @BindView(R.id.tv_refund_time_value)
    TextView tvRefundTimeValue;
    @BindView(R.id.tv_refund_money_value)
    TextView tvRefundMoneyValue;
    @BindView(R.id.tv_refund_money_value_1)
    TextView tvRefundMoneyValue1;
    @BindView(R.id.tv_refund_reason_value)
    TextView tvRefundReasonValue;
    @BindView(R.id.tv_if_agree_value)
    TextView tvIfAgreeValue;
    @BindView(R.id.tv_refund_close_value)
    TextView tvRefundCloseValue;
    @BindView(R.id.tv_refund_time_close_value)
    TextView tvRefundTimeCloseValue;
    @BindView(R.id.tv_if_refuse_value)
    TextView tvIfRefuseValue;
    @BindView(R.id.tv_return_address_value)
    TextView tvReturnAddressValue;
    @BindView(R.id.tv_return_time_value)
    TextView tvReturnTimeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_after);
        ButterKnife.bind(this);
        // Read once here, and the detail is loaded only from onCreate. Returning to this screen
        // does not refresh it.
        refundNum = getIntent().getStringExtra("refundOrderno");
        getData();
    }

    void getData() {
        HttpClient.createRequest(HttpTask.class).refundDetail(MainApplication.token, refundNum)
                .enqueue(new Callback<RefundDetail>() {
                    @Override
                    public void onResponse(Call<RefundDetail> call, Response<RefundDetail> response) {
                        // Only a success code updates the screen. Any other code shows the
                        // server's description and leaves the layout's default views.
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            Message message = handler.obtainMessage(1);
                            // Only the first element of object is displayed.
                            message.obj = response.body().object.get(0);
                            handler.sendMessage(message);
                        } else {
                            Toast.makeText(DetailAfterActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RefundDetail> call, Throwable t) {
                        Toast.makeText(DetailAfterActivity.this, "服务器或网路异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the cancel request for refundNum. Only a success code gives feedback: a toast, then
     * the after-sale list opens and this screen finishes so back does not return to the withdrawn
     * request.
     */
    void cancelRedund() {
        HttpClient.createRequest(HttpTask.class).refundCancel(MainApplication.token, refundNum)
                .enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(DetailAfterActivity.this, "撤销申请成功", Toast.LENGTH_SHORT).show();
                            intent = new Intent(DetailAfterActivity.this, ListAfterActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                    }
                });
    }

    void callService() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume here is paired with the pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
