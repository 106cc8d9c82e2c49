/*
 * Lets the user edit a profile summary and sends it to the server through a Retrofit call, using
 * the session token held in MainApplication. Tapping save disables it and sends the text. On
 * success the same text is written into the cached PersonManager profile and the screen closes. A
 * token error clears the login flag, and other errors or transport failures turn saving back on.
 * The back view simply closes the screen.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class IntroductionActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ed_in)
    EditText edIn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduction);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {

        // The text is read once, before the switch, and kept final so the asynchronous callback
        // caches exactly what was sent, even if the field is edited while the request runs.
        final String summary = edIn.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:


                // Saving stays disabled until a reply arrives, so repeated taps cannot queue
                // overlapping requests; only the generic-error and failure branches turn it back
                // on.
                tvSave.setClickable(false);
                HttpClient.createRequest(HttpTask.class)
                        .editSummary(MainApplication.token, summary).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                        CodeLogin codeLogin = response.body();

                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(IntroductionActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // Updating the shared cached profile lets other screens show the new
                            // summary without fetching it again.
                            PersonManager.getInstance().getPersonInfo().user_summary = summary;
                            finish();
                        } else if (codeLogin.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                            // On a token error the save view stays disabled and the screen stays
                            // open; only the login flag changes.
                            MainApplication.isLogin = false;
                            Toast.makeText(IntroductionActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                        } else {
                            tvSave.setClickable(true);
                            Toast.makeText(IntroductionActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        tvSave.setClickable(true);
                    }
                });

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls in onResume and onPause are kept as a pair so each visit to this
        // screen is both opened and closed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
