/*
 * Submits an invitation code typed by the user to the server, using the session token from
 * MainApplication. The complete view queues one asynchronous request, and the reply code is
 * checked against the success constant. Success shows a confirmation and closes the screen, any
 * other code shows the server's description, and a transport failure shows a fixed network-error
 * message. The back view just closes the screen.
 */
package cn.welbedor.global.activity.personalCenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitationCodeActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ed_invitation_code)
    EditText edInvitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // The complete view is not disabled here, so each tap queues another request; the
                // code is read at tap time and sent exactly as typed, even when empty.
                HttpClient.createRequest(HttpTask.class)
                        .putCode(MainApplication.token,edInvitationCode.getText().toString()).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){
                            Toast.makeText(getApplicationContext(),"填写成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else {
                            // The server's description is shown as-is for every non-success code,
                            // with no special handling for token errors.
                            Toast.makeText(getApplicationContext(),response.body().description,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        Toast.makeText(getApplicationContext(),"服务器或网络异常",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
