/*
 * Finishes a third-party login by binding a phone number to the account token passed in the
 * launching intent under "token", with "qqOpenID" used as the analytics profile ID. The user
 * requests an SMS code for the typed phone, which starts a countdown on the code button, then
 * submits the phone and code. A success reply records the phone in the cached profile, stores the
 * token in preferences and MainApplication, marks the user logged in and opens Main2Activity. The
 * ll view skips binding and signs in the same way without a phone. Backing out through the back
 * view or the system back key discards the session and returns to LoginActivity.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.TimeCount;
import cn.welbedor.global.utils.Util;

import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginBindActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Token from the third-party login; it becomes the app's session token only once binding
     * succeeds or the ll view is clicked.
     */
    private String token;
    private EditText ed_code,ed_phone;
    private ImageView back;
    private Button btn_bind,btn_getCode;
    private TimeCount timeCount;
    private String qqOpenID;
    private int flags;//  1.qq登录  2.微信登录
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.token = intent.getStringExtra("token");
        qqOpenID = intent.getStringExtra("qqOpenID");
        flags = intent.getFlags();
        initView();
        // This must run after initView because it is given btn_getCode; 60000 ms counted in 1000
        // ms ticks gives a 60-second countdown.
        timeCount = new TimeCount(60000, 1000, btn_getCode,this);
    }

    private void initView() {
        back = findViewById(R.id.iv_back);
        btn_bind = findViewById(R.id.btn_bind);
        btn_getCode = findViewById(R.id.btn_getCode);
        ed_code = findViewById(R.id.ed_code);
        ed_phone = findViewById(R.id.ed_phone);
        back.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        // The system back key clears the same session state as the back view, apart from the
        // chat-client logout, and then opens LoginActivity.
        super.onBackPressed();
        MainApplication.token = null;//重置token
        MainApplication.isLogin = false;//更改登录状态
        Util.logout(SHARE_MEDIA.WEIXIN,LoginBindActivity.this,LoginBindActivity.this);
        SharedPreferencesUtils.setParam(LoginBindActivity.this, "token", "");
        // Replacing the cached profile with a fresh Person drops any data loaded for the abandoned
        // login.
        PersonManager.getInstance().setPersonInfo(new Person());

        Intent intent = new Intent(LoginBindActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                MainApplication.token = null;//重置token
                MainApplication.isLogin = false;//更改登录状态
                //环信注销
                EMClient.getInstance().logout(true);
                //友盟注销
                Util.logout(SHARE_MEDIA.WEIXIN,LoginBindActivity.this,LoginBindActivity.this);
                SharedPreferencesUtils.setParam(LoginBindActivity.this, "token", "");
                PersonManager.getInstance().setPersonInfo(new Person());
                Intent intent = new Intent(LoginBindActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_getCode:
                // The code button is disabled before validation and re-enabled on every path
                // except success, so a second code request cannot be sent while one is pending.
                btn_getCode.setClickable(false);
                // Only an empty string is rejected here; checking the phone's format is left to
                // the server.
                if (!ed_phone.getText().toString().equals("")){
                    /* 发送验证码*/
                    HttpClient.createRequest(HttpTask.class)
                            .sendCode(ed_phone.getText().toString()).enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            CodeLogin codeLogin = response.body();
                            if(codeLogin.code.equals(Constants.REQUESTID_SUCCESS)){
                                Toast.makeText(getApplicationContext(),codeLogin.description+"",Toast.LENGTH_SHORT).show();
                                timeCount.start();
                            }
                            else if(codeLogin.code.equals(Constants.REQUESTID_FAIL)){
                                btn_getCode.setClickable(true);
                                Toast.makeText(LoginBindActivity.this,codeLogin.description,Toast.LENGTH_SHORT).show();
                            }else {   /*倒计时取消。重新点击获取*/
                                btn_getCode.setClickable(true);
                                Toast.makeText(LoginBindActivity.this,codeLogin.description,Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                            btn_getCode.setClickable(true);
                            Toast.makeText(LoginBindActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                        }
                    });
                    // This break leaves the switch as soon as the request is queued, so the break
                    // at the end of the case is reached only from the empty-phone branch.
                    break;
                }
                else {
                    btn_getCode.setClickable(true);
                    Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_bind:
                // Bind stays disabled while its request is in flight and is re-enabled on every
                // outcome except success, which leaves the screen.
                btn_bind.setClickable(false);
                /*绑定手机号*/
                Map<String,String> map = new HashMap<String, String>();
                map.put("phone",ed_phone.getText().toString());
                map.put("code",ed_code.getText().toString());

                HttpClient.createRequest(HttpTask.class)
                        .bind(token,map).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin codeLogin = response.body();
                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)){
                            // The phone is read from the field again when the reply arrives, so an
                            // edit made during the request is the value that gets cached.
                            PersonManager.getInstance().getPersonInfo().user_phone = ed_phone.getText().toString();
                            // The token is persisted under the same "token" key that both back
                            // paths clear, and it is also held in MainApplication for the current
                            // run.
                            SharedPreferencesUtils.setParam(LoginBindActivity.this,"token", token);
                            MainApplication.isLogin = true;
                            MainApplication.token = token;
                            MobclickAgent.onProfileSignIn("wechat",qqOpenID);
                            Intent in = new Intent(LoginBindActivity.this, Main2Activity.class);
                            startActivity(in);
                            finish();
                        }
                        else if(codeLogin.code.equals(Constants.REQUESTID_FAIL)){
                            btn_bind.setClickable(true);
                            Toast.makeText(LoginBindActivity.this,codeLogin.description,Toast.LENGTH_SHORT).show();
                        }
                        else if(codeLogin.code.equals("100011")){
                            btn_bind.setClickable(true);
                            Toast.makeText(LoginBindActivity.this,"手机号已存在",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            btn_bind.setClickable(true);
                            Toast.makeText(LoginBindActivity.this,codeLogin.description,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        btn_bind.setClickable(true);
                        Toast.makeText(LoginBindActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @OnClick(R.id.ll)
    public void onViewClicked() {
        SharedPreferencesUtils.setParam(LoginBindActivity.this,"token", token);
        MainApplication.isLogin = true;
        MainApplication.token = token;
        MobclickAgent.onProfileSignIn("wechat",qqOpenID);
        Intent in = new Intent(LoginBindActivity.this, Main2Activity.class);
        startActivity(in);
        finish();
    }
}
