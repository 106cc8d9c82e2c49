/*
 * Sends a new user name to the server; on success it copies the name into the cached person info
 * and closes the screen. The complete button is made unclickable on each press and is made
 * clickable again after an empty name, a plain failure code, any other non-success code, or a
 * network failure. After a token-error reply it stays unclickable. Analytics page tracking is
 * started in onResume and stopped in onPause.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNameActivity extends Activity {

    @BindView(R.id.ed_changename)
    EditText edChangename;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changename);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                tvComplete.setClickable(false);
                // The raw text is sent; only an exactly empty string is rejected, so a name made
                // of spaces passes.
                String name = edChangename.getText().toString();
                if (!name.equals("")) {
                    HttpClient.createRequest(HttpTask.class)
                            .editName(MainApplication.token, name)
                            .enqueue(new Callback<CodeLogin>() {
                                @Override
                                public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                    CodeLogin codeLogin = response.body();
                                    if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                        // name is the value captured at the click, not a fresh
                                        // read of the field, so edits typed while waiting are not
                                        // stored.
                                        PersonManager.getInstance().getPersonInfo().user_name = name;
                                        Toast.makeText(ChangeNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if (codeLogin.code.equals(Constants.REQUESTID_FAIL)) {
                                        // REQUESTID_FAIL makes the button clickable again with no
                                        // toast, unlike the catch-all branch below.
                                        tvComplete.setClickable(true);
                                    }else if (codeLogin.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                                        // A token error clears MainApplication.isLogin and shows
                                        // the server message; the button is not made clickable
                                        // again here.
                                        MainApplication.isLogin = false;
                                        Toast.makeText(ChangeNameActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                    }else {
                                        tvComplete.setClickable(true);
                                        Toast.makeText(ChangeNameActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CodeLogin> call, Throwable t) {
                                    tvComplete.setClickable(true);
                                    Toast.makeText(ChangeNameActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    tvComplete.setClickable(true);
                    Toast.makeText(ChangeNameActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below; the analytics agent measures this page's
        // session between the two calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
