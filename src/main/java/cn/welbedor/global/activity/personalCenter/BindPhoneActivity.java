/*
 * Changes the signed-in user's bound phone number in two steps: first a verification code is
 * requested for the typed number, then the number and code are submitted with the session token.
 * Each button is made unclickable while its request is pending and clickable again on any failure.
 * After a code is sent, the get-code button stays disabled and the TimeCount countdown starts. A
 * successful bind writes the new number into the cached person info and closes the screen.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.TimeCount;
import cn.welbedor.global.utils.Util;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends Activity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.btn_bind)
    Button btnBind;

    @BindView(R.id.btn_getCode)
    Button btnGetCode;

    @BindView(R.id.ed_phone)
    EditText edPhone;

    @BindView(R.id.ed_code)
    EditText edCode;

    /**
     * Built for 60000 ms in 1000 ms steps around the get-code button; it is started only after the
     * server accepts the code request.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        timeCount = new TimeCount(60000, 1000, btnGetCode, this);
    }

    @OnClick({R.id.iv_back, R.id.btn_getCode, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_getCode:

                // Disabled before any checks so repeated taps cannot send several requests; every
                // path that does not end in a successful send makes it clickable again.
                btnGetCode.setClickable(false);
                // The empty check comes first so a blank field gets its own message instead of the
                // invalid-number one.
                if (!edPhone.getText().toString().equals("")) {

                    if (Util.isChinaPhoneLegal(edPhone.getText().toString())) {

                        Map<String, String> map = new HashMap<>();
                        map.put("phone", edPhone.getText().toString());
                        // The type "edit" is sent to the server unchanged with the number.
                        map.put("type", "edit");
                        HttpClient.createRequest(HttpTask.class)
                                .sendPhoneCode(map)
                                .enqueue(new Callback<CodeLogin>() {
                                    @Override
                                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                        CodeLogin codeLogin = response.body();
                                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                            Toast.makeText(getApplicationContext(), "" + codeLogin.description, Toast.LENGTH_SHORT).show();
                                            // The button is not re-enabled on this path; it stays
                                            // unclickable while the countdown runs.
                                            timeCount.start();
                                        } else if (codeLogin.code.equals(Constants.REQUESTID_FAIL)) {
                                            btnGetCode.setClickable(true);
                                            Toast.makeText(BindPhoneActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                        } else {
                                            btnGetCode.setClickable(true);
                                            Toast.makeText(getApplicationContext(), "" + codeLogin.description, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                                        btnGetCode.setClickable(true);
                                        Toast.makeText(BindPhoneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        btnGetCode.setClickable(true);
                        Toast.makeText(this, "输入的手机号有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btnGetCode.setClickable(true);
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_bind:
                // The phone and code are sent exactly as typed, with no local checks, so an empty
                // field still reaches the server and its reply decides the outcome.
                btnBind.setClickable(false);
                Map<String, String> map = new HashMap<>();
                map.put("phone", edPhone.getText().toString());
                map.put("code", edCode.getText().toString());
                HttpClient.createRequest(HttpTask.class)
                        .editPhone(MainApplication.token, map)
                        .enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                CodeLogin codeLogin = response.body();
                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                    // The number is read from the field when the response arrives,
                                    // not when the request was sent; if the text was edited while
                                    // waiting, the edited value is what gets cached.
                                    PersonManager.getInstance().getPersonInfo().user_phone = edPhone.getText().toString();
                                    BindPhoneActivity.this.finish();
                                } else if (codeLogin.code.equals(Constants.REQUESTID_FAIL)) {
                                    btnBind.setClickable(true);
                                    Toast.makeText(BindPhoneActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                } else {
                                    btnBind.setClickable(true);
                                    Toast.makeText(BindPhoneActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                                btnBind.setClickable(true);
                                Toast.makeText(BindPhoneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
        // Paired with the onPause call so the analytics library can record the session time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
