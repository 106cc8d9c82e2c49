/*
 * Logs a user in with a phone number and a verification code requested from the server. One click
 * handler routes the buttons. The get-code button posts the phone through HttpTask.sendPhoneCode
 * and starts the TimeCount bound to that button only when the server returns the success code. The
 * login button posts phone and code through login1. On success the returned token is written both
 * to MainApplication and to shared preferences, so later screens that send MainApplication.token,
 * such as the message lists, act as this user.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Login;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeLoginActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll)
    LinearLayout linearLayout;
    /**
     * Built in onCreate with 60000, 1000 and the get-code button. It is started only after a
     * successful code request, never directly by the click.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        // Binding must follow setContentView so the @BindView fields resolve; btnGetCode is read
        // right after, when the TimeCount is built.
        ButterKnife.bind(this);

        //设置定时器
        timeCount = new TimeCount(60000, 1000, btnGetCode,this);
    }

    @OnClick({R.id.iv_back, R.id.btn_getCode, R.id.btn_login, R.id.ll})
    public void onViewClicked(View view) {
        // One handler serves every id listed in @OnClick. An id added there needs a case here, or
        // its click does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the background layout hides the soft keyboard, using the window token of
                // the clicked view.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.btn_getCode:
                String phone=edPhone.getText().toString();
                // Only the empty string is rejected. Whitespace or a malformed number still goes
                // to the server, and its reply is handled by the non-success branches of getCode.
                if (!phone.equals(""))
                {
                    getCode();
                }else
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_login:
                String code=edCode.getText().toString();
                // Only the code field is checked here; the phone is sent exactly as it is
                // currently typed.
                if (!code.equals(""))  {
                    login();
                }else
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        final Map<String, String> map = new HashMap<>();
        map.put("phone", edPhone.getText().toString());
        // The fixed type "login" is sent with every code request from this screen.
        map.put("type", "login");
        HttpTask task= HttpClient.createRequest(HttpTask.class);
        task.sendPhoneCode(map).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                CodeLogin codeLogin=response.body();
                // There are three outcomes. REQUESTID_SUCCESS shows the server's description and
                // starts the timer. REQUESTID_FAIL shows a generic failure toast. Any other code
                // shows the server's description.
                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS))
                {
                    Toast.makeText(CodeLoginActivity.this, ""+codeLogin.description, Toast.LENGTH_SHORT).show();
                    timeCount.start();
                }else if (codeLogin.code.equals(Constants.REQUESTID_FAIL))
                {
                    Toast.makeText(CodeLoginActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(CodeLoginActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                // onFailure covers transport errors and HTTP error statuses. The server's own
                // error codes arrive through onResponse.
                Toast.makeText(CodeLoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 登录
     */
    private void login() {
        final Map<String , String> map = new HashMap<>();
        map.put("phone" ,edPhone.getText().toString());
        map.put("code",edCode.getText().toString());
        HttpTask task = HttpClient.createRequest(HttpTask.class);
        task.login1(map).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Login login = response.body();
                // Same three-way split as getCode; only REQUESTID_SUCCESS stores credentials and
                // leaves the screen.
                if(login.code.equals(Constants.REQUESTID_SUCCESS)) {
                    Toast.makeText(CodeLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // The token is token_secret of the first element of object. It is kept in
                    // memory for the running process and also saved in shared preferences under
                    // the key "token".
                    MainApplication.token = login.object.get(0).token_secret;
                    MainApplication.isLogin = true;
                    SharedPreferencesUtils.setParam(CodeLoginActivity.this, "token", login.object.get(0).token_secret);
                    Intent intent = new Intent();
                    intent.setClass(CodeLoginActivity.this, Main2Activity.class);
                    // The extra "from" is set to "cartShop" for Main2Activity to read.
                    intent.putExtra("from","cartShop");
                    startActivity(intent);
                    // finish removes this screen, so pressing Back from the main screen does not
                    // return to the login form.
                    finish();
                }else if(login.code.equals(Constants.REQUESTID_FAIL)) {
                    Toast.makeText(CodeLoginActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(CodeLoginActivity.this, login.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Toast.makeText(CodeLoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
