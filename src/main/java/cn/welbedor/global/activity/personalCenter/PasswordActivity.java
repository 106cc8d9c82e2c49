/*
 * Sets a password for the account behind the token passed in the launching intent. It also sends
 * the phone from the cached PersonManager profile and an SMS code typed by the user. The input is
 * checked locally for emptiness, length and matching entries before one request is queued. A
 * success reply commits the token to MainApplication and preferences, records an analytics sign-in
 * for the platform carried in the intent flags, and opens Main2Activity. Any other reply shows the
 * server's description and leaves the screen open for another try.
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

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView back;
    private Intent intent;
    private Button sure;
    private EditText pwd1,pwd2,edCode;
    private String token;
    private String qqOpenID;
    /**
     * Holds the launching intent's flags, which are compared with LoginActivity.PLATFORM_QQ and
     * PLATFORM_WECHAT to choose the analytics provider name.
     */
    private int flags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        Intent intent = getIntent();
        this.token = intent.getStringExtra("token");
        qqOpenID = intent.getStringExtra("qqOpenID");
        flags = intent.getFlags();
        initView();
    }

    private void initView() {
        back = findViewById(R.id.iv_back);
        pwd1 = findViewById(R.id.ed_pwd1);
        pwd2 = findViewById(R.id.ed_pwd2);
        edCode = findViewById(R.id.ed_code);
        sure = findViewById(R.id.btn_sure);
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                //判断是否为空
                if (!pwd1.getText().toString().equals("") &&  !pwd2.getText().toString().equals("")){
                    // Because the test is length() > 5, the minimum is six characters: "12345"
                    // gets the too-short message and "123456" passes.
                    if (pwd1.getText().toString().length() >5){
                        // Length is checked on pwd1 alone; requiring pwd2 to equal it means pwd2
                        // meets the same minimum.
                        if (pwd1.getText().toString().equals(pwd2.getText().toString())){
                            // The confirm button is not disabled while this request runs, so each
                            // further tap sends another request.
                            Map<String,String> map = new HashMap<String, String>();
                            // The phone comes from the cached profile rather than from this
                            // screen, so it has to be set before this activity opens.
                            map.put("phone",PersonManager.getInstance().getPersonInfo().user_phone);
                            map.put("pwd",pwd1.getText().toString());
                            map.put("pwd_again",pwd2.getText().toString());
                            map.put("code",edCode.getText().toString());
                            //设置密码，绑定手机号
                            HttpClient.createRequest(HttpTask.class)
                                    .bandingphone(token,map).enqueue(new Callback<CodeLogin>() {
                                @Override
                                public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                    CodeLogin codeLogin = response.body();
                                    if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)){
                                        Toast.makeText(PasswordActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                                        MainApplication.token = token;
                                        // A flags value matching neither platform skips the
                                        // analytics sign-in, but the login is still stored and
                                        // Main2Activity still opens.
                                        if (flags == LoginActivity.PLATFORM_QQ){
                                           MobclickAgent.onProfileSignIn("qq",qqOpenID);
                                        }
                                        else if(flags == LoginActivity.PLATFORM_WECHAT){
                                            MobclickAgent.onProfileSignIn("wechat",qqOpenID);
                                        }
                                        SharedPreferencesUtils.setParam(PasswordActivity.this,"token", token);
                                        MainApplication.isLogin = true;
                                        Intent in = new Intent(PasswordActivity.this,Main2Activity.class);
                                        in.putExtra("from","cartShop");
                                        startActivity(in);
                                        finish();
                                    }
                                    else {
                                        Toast.makeText(PasswordActivity.this,codeLogin.description,Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CodeLogin> call, Throwable t) {

                                }
                            });
                        }else {
                            Toast.makeText(this,"输入的密码不一致",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"密码不能小于6位",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(this,"输入不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
