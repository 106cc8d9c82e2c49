/*
 * Drives a sign-up screen: the user requests a code for a phone number, then submits phone, code
 * and password, and a successful response logs the user straight in. Every click goes to
 * onViewClicked, which reads all three fields and then either requests a code of type "register"
 * or posts the register request through HttpClient. On success the returned token goes into
 * MainApplication and shared preferences, the push alias is set and Main2Activity opens. Focus on
 * the phone field attaches the listener that swaps the submit icon between its enabled and
 * disabled images.
 */
package cn.welbedor.global.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Register;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.IEditTextChangeListener;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.TimeCount;
import cn.welbedor.global.utils.WorksSizeCheckUtil;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册的界面
 */

public class RegisterFragment extends BaseOrderFragment implements View.OnFocusChangeListener {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.iv_re_login)
    ImageView ivReLogin;

    /**
     * Built with 6000 and 1000 plus the code button, and started only when a code request
     * succeeds.
     */
    private TimeCount timeCount;

    Unbinder unbinder;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both fields are checked because the hint can come before the views are bound. On
        // becoming visible, the code and password are cleared and the icon disabled, while the
        // phone is kept.
        if (getUserVisibleHint() && edCode != null && edPwd != null) {
            edCode.setText("");
            edPwd.setText("");
            ivReLogin.setImageResource(R.mipmap.advance_disabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_regist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        edPhone.setOnFocusChangeListener(this);
        timeCount = new TimeCount(6000, 1000, btnGetCode, getActivity());

        return rootView;
    }

    private void initData() {
        // Three fields are watched here, so the listener is attached only when getNum() returns 3,
        // and the icon changes only for callbacks reporting that same count.
        final WorksSizeCheckUtil worksSizeCheckUtil = new WorksSizeCheckUtil(ivReLogin, edPhone, edCode, edPwd);
        final int num = worksSizeCheckUtil.getNum();
        if (num == 3) {
            worksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
                @Override
                public void textChange(boolean isHasContent, int num1) {
                    if (num == num1) {
                        if (isHasContent) {
                            ivReLogin.setImageResource(R.mipmap.advance_clickable);
                        } else {
                            ivReLogin.setImageResource(R.mipmap.advance_disabled);
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getTitle() {
        return "注册";
    }

    @Override
    public void onDestroyView() {
        // Unbinding happens before super. It relies on onCreateView having set unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.iv_re_login, R.id.btn_getCode})
    public void onViewClicked(View view) {
        String phone = edPhone.getText().toString();
        String code = edCode.getText().toString();
        String pwd = edPwd.getText().toString();
        switch (view.getId()) {
            case R.id.iv_re_login:
                // All three fields must be non-empty; otherwise a toast shows and nothing is sent.
                if (!phone.equals("") && !code.equals("") && !pwd.equals("")) {
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("phone", phone);
                    map1.put("pwd", pwd);
                    map1.put("code", code);
                    HttpClient.createRequest(HttpTask.class).register(map1).enqueue(new Callback<Register>() {
                        @Override
                        public void onResponse(Call<Register> call, Response<Register> response) {
                            Register register = response.body();
                            // Only the first entry of object is used, both for the token and for
                            // the alias id.
                            if (register.code.equals(Constants.REQUESTID_SUCCESS)) {
                                //注册成功，并且把token带回
                                Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();

                                MainApplication.token = register.object.get(0).token_secret;
                                //设置JPush别名
                                JPushInterface.setAlias(getContext(), "jpush_" + register.object.get(0).id, null);
                                MainApplication.isLogin = true;
                                // The token is persisted through getActivity() after it has been
                                // set in memory. Main2Activity then opens with "from" set to
                                // "cartShop", the same extra the login screen's code path uses.
                                SharedPreferencesUtils.setParam(getActivity(), "token", register.object.get(0).token_secret);
                                Intent intent = new Intent(getContext(), Main2Activity.class);
                                intent.putExtra("from", "cartShop");
                                startActivity(intent);
                            } else if (register.code.equals(Constants.REQUESTID_FAIL)) {
                                Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), register.description, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<Register> call, Throwable t) {
                            Toast.makeText(getContext(), "服务器错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_getCode:
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                // Same code request as the login screen, differing only in the type "register";
                // the phone is not checked for empty before sending.
                map.put("type", "register");
                HttpClient.createRequest(HttpTask.class).sendPhoneCode(map).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin codeLogin = response.body();
                        // Only a success code starts timeCount. A REQUESTID_FAIL reply, any other
                        // code or a network failure shows a message and does not start it.
                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(getActivity(), "" + codeLogin.description, Toast.LENGTH_SHORT).show();
                            timeCount.start();

                        } else if (codeLogin.code.equals(Constants.REQUESTID_FAIL)) {
                            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), codeLogin.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }


    //手机号输入框获得焦点后开始监听输入内容
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            initData();
        }
    }
}
