/*
 * Collects free-text feedback, counts characters as they are typed, and posts the trimmed text to
 * the server through Retrofit. The submit button stays disabled until the reply arrives. onClick
 * dispatches the two bound clicks. submit checks the input and the login statics on
 * MainApplication, then enqueues the call. Its callback then either finishes the page, re-enables
 * the button, or clears the login flag. The ButterKnife binding is created in onCreate and
 * released in onDestroy.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;

import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈: sends the typed text with feedBack(token, content). Empty (or blank) text is refused
 * locally and never sent. Started with no extras; a logged-out user is sent to LoginActivity on
 * submit.
 */
public class FeedBackActivity extends AppCompatActivity {

    /**
     * Must match android:maxLength of ed_feedback_content.
     */
    private static final int MAX_LENGTH = 500;

    @BindView(R.id.iv_feedback_back)
    ImageView ivBack;
    @BindView(R.id.ed_feedback_content)
    EditText edContent;
    @BindView(R.id.tv_feedback_count)
    TextView tvCount;
    @BindView(R.id.btn_feedback_submit)
    Button btnSubmit;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        unbinder = ButterKnife.bind(this);
        // The counter starts at 0 because the watcher only refreshes it after the text changes.
        tvCount.setText("0/" + MAX_LENGTH);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This guards against tvCount having been nulled by unbind().
                if (tvCount != null) {
                    // The count is s.length() of the untrimmed text, spaces included. For example,
                    // typing 12 characters shows 12/500.
                    tvCount.setText(s.length() + "/" + MAX_LENGTH);
                }
            }
        });
    }

    @OnClick({R.id.iv_feedback_back, R.id.btn_feedback_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
            case R.id.btn_feedback_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The trimmed text is what gets sent, not the raw field. For example, "  hi " is sent as
        // "hi".
        String content = edContent.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // After a token rejection below, isLogin is false, so the next submit lands here instead
        // of calling the server.
        if (!MainApplication.isLogin || MainApplication.token == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Disabled while the request is in flight; every path but success enables it again.
        btnSubmit.setEnabled(false);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so the views can be touched directly inside it.
        HttpClient.createRequest(HttpTask.class)
                .feedBack(MainApplication.token, content)
                .enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        // A reply that arrives after the user has left is dropped, so no toast or
                        // button change reaches a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // body() is null for a non-2xx HTTP response or an empty body, and that
                        // case is treated as a server error.
                        CodeLogin codeLogin = response.body();
                        if (codeLogin == null) {
                            enableSubmit();
                            Toast.makeText(FeedBackActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Comparing from the constant side means a null code does not throw; it
                        // just falls through to the last branch.
                        if (Constants.REQUESTID_SUCCESS.equals(codeLogin.code)) {
                            Toast.makeText(FeedBackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (Constants.REQUESTID_AUTH_CODE_ERROR.equals(codeLogin.code) || Constants.REQUESTID_TOKEN_ERROR.equals(codeLogin.code)
                                || Constants.REQUESTID_NO_ACCOUNT.equals(codeLogin.code)) {
                            // Token rejected: the user has to log in again.
                            MainApplication.isLogin = false;
                            // The button is re-enabled so the user can try again after logging in.
                            enableSubmit();
                            Toast.makeText(FeedBackActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                        } else {
                            enableSubmit();
                            Toast.makeText(FeedBackActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        if (isFinishing()) {
                            return;
                        }
                        // Network errors and replies that cannot be parsed both end up here.
                        enableSubmit();
                        Toast.makeText(FeedBackActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * btnSubmit is null once unbind() has run. That can happen while isFinishing() is false, for
     * example when the activity is destroyed for a configuration change.
     */
    private void enableSubmit() {
        if (btnSubmit != null) {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is nulled after unbinding, because a second unbind() throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
