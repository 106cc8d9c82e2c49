/*
 * Drives a login screen that signs a user in by phone number, using either a password or a code
 * requested for that phone. The statue field holds the current mode, and it decides both the
 * second field's hint and which request key carries that field's text. Every click arrives in
 * onViewClicked, which reads both fields and then does one of four things: sends a code request,
 * toggles the mode, posts a login request through HttpClient, or posts a platform name to
 * EventBus. A successful login writes the returned token into MainApplication, sets it logged in
 * and closes the hosting activity.
 */
package cn.welbedor.global.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Login;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.IEditTextChangeListener;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.TimeCount;
import cn.welbedor.global.utils.WorksSizeCheckUtil;
import cn.jpush.android.api.JPushInterface;

import com.android.pc.ioc.event.EventBus;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录界面
 */

public class LoginFragment extends BaseOrderFragment implements View.OnFocusChangeListener {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_pwd)
    EditText edPwd;

    @BindView(R.id.btn_getCode)
    Button getCode;

    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Built in onCreateView with the code button, and started only after the server accepts a code
     * request.
     */
    private TimeCount timeCount;
    Unbinder unbinder;

    /**
     * Mode flag: "0" means password login and "1" means code login. onViewClicked flips it and
     * reads it to pick the request key. Any other value would make both the toggle and the login
     * button do nothing.
     */
    private String statue = "0";
    private String uid, token;


    private Oauth2AccessToken mAccessToken;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has bound the views, which is why edPwd is
        // null-checked. Once visible, the second field is cleared and the icon reset to disabled,
        // while the phone number is kept.
        if (getUserVisibleHint() && edPwd != null) {
            edPwd.setText("");
            ivLogin.setImageResource(R.mipmap.advance_disabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Only focus on the phone field calls initData, so the icon listener is attached on the
        // first focus and again on each later one.
        edPhone.setOnFocusChangeListener(this);
        timeCount = new TimeCount(60000, 1000, getCode, getActivity());
        return rootView;
    }

    private void initData() {
        // A new checker over the two fields is made on every call. The listener is attached only
        // when getNum() returns 2, and the callback reacts only when num1 matches that value, so a
        // num1 of 1 leaves the icon unchanged.
        final WorksSizeCheckUtil worksSizeCheckUtil = new WorksSizeCheckUtil(ivLogin, edPhone, edPwd);
        final int num = worksSizeCheckUtil.getNum();
        if (num == 2) {
            worksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
                @Override
                public void textChange(boolean isHasContent, int num1) {
                    if (num == num1) {
                        if (isHasContent) {
                            ivLogin.setImageResource(R.mipmap.advance_clickable);
                        } else {
                            ivLogin.setImageResource(R.mipmap.advance_disabled);
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_login, R.id.tv_code_login, R.id.iv_qq, R.id.iv_wechat, R.id.iv_weibo, R.id.rl, R.id.btn_getCode})
    public void onViewClicked(View view) {
        // Both fields are read on every click, including the mode toggle and the third-party
        // buttons, so each request uses the text as it was at the moment of the click.
        String phone = edPhone.getText().toString();
        String pwd = edPwd.getText().toString();
        Intent intent = new Intent();

        UMShareConfig config = new UMShareConfig();//第三方登录获得用户信息
        // The share config is rebuilt and applied on every click, before the switch decides what
        // the click does.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getContext()).setShareConfig(config);

        switch (view.getId()) {
            case R.id.btn_getCode: {
                Map<String, String> map = new HashMap<>();
                // The phone is sent as typed, with no empty check. The type "login" marks this
                // request's kind, where the register screen sends "register".
                map.put("phone", phone);
                map.put("type", "login");

                HttpClient.createRequest(HttpTask.class).sendPhoneCode(map).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin codeLogin = response.body();
                        // On success the server's description is shown and timeCount starts.
                        // REQUESTID_FAIL gets a fixed message, and any other code shows the
                        // server's description.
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
            case R.id.tv_code_login:
                // Entering code mode shows the code button and makes the field's text visible. It
                // also clears the field, so a half-typed password is not carried over as a code.
                if (statue.equals("0")) {
                    getCode.setVisibility(View.VISIBLE);
                    tvCodeLogin.setText("密码登录");
                    edPwd.setHint("请输入验证码");
                    edPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edPwd.setText("");
                    statue = "1";
                } else if (statue.equals("1")) {
                    // Returning to password mode hides the code button and masks the field again;
                    // the field is cleared after the flag flips.
                    getCode.setVisibility(View.GONE);
                    tvCodeLogin.setText("验证码登陆");
                    edPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edPwd.setHint("请输入密码");
                    statue = "0";
                    edPwd.setText("");
                }
                break;
            case R.id.iv_login:
                if (statue.equals("0")) {

                    // An empty phone or password stops here with a toast and sends no request.
                    if (!phone.equals("") && !pwd.equals("")) {
                        //判断是否登录成功或者后台正确的情况下才调用已经登录的状态  保存到内存中
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("phone", phone);
                        map1.put("pwd", pwd);
                        // Both modes use the same login endpoint. Only the key of the second value
                        // differs: "pwd" here and "code" in code mode.
                        HttpClient.createRequest(HttpTask.class).login(map1).enqueue(new Callback<Login>() {
                            @Override
                            public void onResponse(Call<Login> call, Response<Login> response) {
                                Login login = response.body();
                                if (login.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    // Only the first entry of object is read. Its token_secret
                                    // becomes the app-wide token and its id feeds the push alias,
                                    // so an id of 42 gives "jpush_42".
                                    MainApplication.token = login.object.get(0).token_secret;
                                    if (getContext() != null) {
                                        // The in-memory token is set regardless, but persisting it
                                        // needs a context, so a detached fragment updates only
                                        // MainApplication.token.
                                        SharedPreferencesUtils.setParam(getContext(), "token", login.object.get(0).token_secret);
                                    }
                                    //设置JPush别名
                                    JPushInterface.setAlias(getContext(), "jpush_" + login.object.get(0).id, null);
                                    MainApplication.isLogin = true;
                                    // This stops further taps on the icon from starting another
                                    // login while the activity closes.
                                    ivLogin.setClickable(false);
                                    // The phone number is the profile id given to the analytics
                                    // sign-in.
                                    MobclickAgent.onProfileSignIn(phone);
                                    // A password login only closes the hosting activity and opens
                                    // nothing new; a user who has left it already closed it.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    }
                                } else if (getContext() != null) {
                                    // In password mode every non-success code, REQUESTID_FAIL
                                    // included, shows the server's description.
                                    Toast.makeText(getContext(), login.description, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Login> call, Throwable t) {

                            }
                        });
                    } else {
                        Toast.makeText(getContext(), "手机号或者密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else if (statue.equals("1")) {
                    // In code mode the second field holds the code, and the same emptiness check
                    // applies to it.
                    if (!phone.equals("") && !pwd.equals("")) {
                        //判断是否登录成功或者后台正确的情况下才调用已经登录的状态  保存到内存中
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("code", pwd);
                        HttpClient.createRequest(HttpTask.class).login(map).enqueue(new Callback<Login>() {
                            @Override
                            public void onResponse(Call<Login> call, Response<Login> response) {
                                Login login = response.body();
                                if (login.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    // The toast comes before the token is stored. This path sets
                                    // no push alias and no analytics sign-in, unlike password
                                    // mode.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                                    }
                                    MainApplication.token = login.object.get(0).token_secret;
                                    MainApplication.isLogin = true;
                                    // As with a password login, a user who has left the screen is
                                    // logged in in memory only, and nothing opens.
                                    if (getActivity() != null) {
                                        SharedPreferencesUtils.setParam(getActivity(), "token", login.object.get(0).token_secret);
                                        // Code login opens Main2Activity with "from" set to
                                        // "cartShop", then closes the hosting activity.
                                        intent.setClass(getActivity(), Main2Activity.class);
                                        intent.putExtra("from", "cartShop");
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                } else if (login.code.equals(Constants.REQUESTID_FAIL)) {
                                    Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), login.description, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Login> call, Throwable t) {
                                Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(getContext(), "手机号或者验证码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_qq:
                // The third-party buttons only post a platform name ("qq", "wechat" or "sina") to
                // the default EventBus; this fragment sends no request for them.
                EventBus.getDefault().post("qq");
                break;
            case R.id.iv_wechat:
                EventBus.getDefault().post("wechat");
                break;
            case R.id.iv_weibo:
                EventBus.getDefault().post("sina");

                break;
            // rl is in the click list but has no case of its own, so its clicks land here and do
            // nothing.
            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        return "登录";
    }


    //填写之后判断，当输入手机号和密码的时候，按钮才能编辑
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            initData();
        }
    }

    //登录环信
    private void loginHX() {
        // Reads MainApplication.token, so it depends on a login having stored one first. The empty
        // second argument is passed as is.
        HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                PersonBean personBean = response.body();
                if (personBean.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // The chat credentials from the first entry are copied onto PersonManager's
                    // person info before the chat login uses them, and the icon is persisted under
                    // "userinfo".
                    PersonManager.getInstance().getPersonInfo().im_username = personBean.object.get(0).im_username;
                    PersonManager.getInstance().getPersonInfo().im_password = personBean.object.get(0).im_password;
                    SharedPreferencesUtils.setParam(MainApplication.getContext(), "userinfo", personBean.object.get(0).icon);
                    EMClient.getInstance().login(personBean.object.get(0).im_username, personBean.object.get(0).im_password, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Groups and conversations are loaded only after the chat login
                            // reports success.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                } else {
                    Toast.makeText(getContext(), personBean.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
                Toast.makeText(getContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
