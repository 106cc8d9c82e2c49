/*
 * Hosts the login and register fragments and runs third-party login as a chain of asynchronous
 * steps: the platform profile, then the server login, then the account lookup, and finally either
 * a follow-up screen or a completed login. The thirdPartyBusy flag guards the chain while it runs,
 * and the failure and completion paths clear it through endThirdParty, which also dismisses the
 * progress dialog. resumed limits the chain to the visible instance. Each network callback checks
 * isFinishing first, because the screen may have closed while the request ran.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.personalCenter.LoginBindActivity;
import cn.welbedor.global.activity.personalCenter.PasswordActivity;
import cn.welbedor.global.adapters.MineOrderAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Login;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.fragment.login.LoginFragment;
import cn.welbedor.global.fragment.login.RegisterFragment;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: two tabs, "登录" (LoginFragment: password and SMS-code login) and "注册"
 * (RegisterFragment). Those fragments log in by themselves and finish or leave this host.
 *
 * <p>Third-party login: LoginFragment's QQ / WeChat / Weibo buttons post the Strings "qq",
 * "wechat" and "sina" on the android-ioc EventBus (com.android.pc.ioc.event.EventBus), which this
 * activity subscribes to through {@link #onEventMainThread(String)}. It then asks Umeng for the
 * platform profile (UMShareAPI.getPlatformInfo), sends it to the server with loginwx_send
 * (Account/login_auth_v2) and looks the account up with getUser:
 * <ul>
 * <li>no phone yet: LoginBindActivity (bind a phone),</li>
 * <li>a phone but an empty password: PasswordActivity (set a password; a code is sent to the phone for it),</li>
 * <li>otherwise: logged in at once, back to Main2Activity.</li>
 * </ul>
 * Both follow-up screens get the extras "token" (the new token_secret, not yet installed as the
 * login) and "qqOpenID" (the platform uid), and the platform in the intent flags: 1 QQ, 2 WeChat,
 * 3 Weibo. They install the token themselves once they are done.
 *
 * <p>Started with no extras (QRActivity adds "put"="QR", which is not needed here).
 */
public class LoginActivity extends AppCompatActivity {

    /** Platform codes, used both as the intent flags of the follow-up screens and as "type". */
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_SINA = 3;

    @BindView(R.id.iv_login_back)
    ImageView ivBack;
    @BindView(R.id.tl_login)
    TabLayout mTab;
    @BindView(R.id.vp_login)
    ViewPager mVp;

    /**
     * Set by ButterKnife.bind in onCreate and used once in onDestroy, where it is nulled because
     * the binding throws on a second unbind().
     */
    private Unbinder unbinder;
    /**
     * Built once in onCreate from the two fragments, in tab order.
     */
    private MineOrderAdapter mAdapter;

    /** True from the platform request until the account check ends; further taps are ignored. */
    private boolean thirdPartyBusy;
    /** Only the visible login screen answers the buttons, should two instances be alive. */
    private boolean resumed;
    /**
     * Created lazily on the first server request and reused after that; dismissed by endThirdParty
     * or by onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views are looked up under the decor
        // view.
        unbinder = ButterKnife.bind(this);

        // List order sets the tabs: index 0 is login and index 1 is registration.
        // setupWithViewPager takes the tab titles from the adapter.
        List<BaseOrderFragment> fragments = new ArrayList<>();
        fragments.add(new LoginFragment());
        fragments.add(new RegisterFragment());
        mAdapter = new MineOrderAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(mAdapter);
        mTab.setupWithViewPager(mVp);

        // LoginFragment posts its third-party login requests on the android-ioc bus.
        com.android.pc.ioc.event.EventBus.getDefault().register(this);
    }

    @OnClick(R.id.iv_login_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Third-party login request from LoginFragment: "qq", "wechat" or "sina". Any other String is
     * ignored. Named for the android-ioc bus, which calls public "onEvent..." methods by name.
     */
    public void onEventMainThread(String event) {
        // Only the resumed, non-finishing instance reacts, so a post that arrives while this
        // screen is hidden or closing starts nothing.
        if (event == null || !resumed || isFinishing()) {
            return;
        }
        final SHARE_MEDIA platform;
        final int platformCode;
        // Maps the event to the Umeng platform and to the numeric code that is sent to the server
        // and put in the follow-up intent; for example, "wechat" gives SHARE_MEDIA.WEIXIN and 2.
        switch (event) {
            case "qq":
                platform = SHARE_MEDIA.QQ;
                platformCode = PLATFORM_QQ;
                break;
            case "wechat":
                platform = SHARE_MEDIA.WEIXIN;
                platformCode = PLATFORM_WECHAT;
                break;
            case "sina":
                platform = SHARE_MEDIA.SINA;
                platformCode = PLATFORM_SINA;
                break;
            default:
                return;
        }
        // The busy check comes after the switch so that unrelated Strings never touch the flag; a
        // second tap while a login is running is dropped.
        if (thirdPartyBusy) {
            return;
        }
        thirdPartyBusy = true;
        // Kept as the provider name that is passed to the sign-in statistics when the login
        // completes.
        final String provider = event;
        // getPlatformInfo opens the platform's authorization; its result returns through
        // onActivityResult and then reaches this listener.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // A late result on a closing screen only clears the flag, and no request is sent.
                if (isFinishing()) {
                    thirdPartyBusy = false;
                    return;
                }
                // The busy flag stays set here; sendThirdPartyLogin or a later step clears it.
                sendThirdPartyLogin(platformCode, provider, data);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                thirdPartyBusy = false;
                if (!isFinishing()) {
                    Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                thirdPartyBusy = false;
                if (!isFinishing()) {
                    Toast.makeText(LoginActivity.this, "授权已取消", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the platform profile to loginwx_send. Field keys: openid (the platform uid), unionid
     * ("" when the platform has none), type ("1" QQ, "2" WeChat, "3" Weibo), nickname, headimgurl.
     */
    private void sendThirdPartyLogin(final int platformCode, final String provider, Map<String, String> data) {
        // Platforms name the uid differently, so the keys are tried in order; a map holding only
        // "openid" = "abc" yields "abc". Without any uid the login cannot go on.
        final String uid = firstOf(data, "uid", "openid", "usid");
        if (uid.length() == 0) {
            thirdPartyBusy = false;
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", uid);
        // firstOf returns "" when there is no unionid, so this field is always present in the
        // request.
        map.put("unionid", firstOf(data, "unionid"));
        map.put("type", String.valueOf(platformCode));
        map.put("nickname", firstOf(data, "name", "screen_name", "nickname"));
        map.put("headimgurl", firstOf(data, "iconurl", "profile_image_url", "headimgurl"));

        // The dialog cannot be cancelled and stays up through the account lookup, until
        // endThirdParty closes it.
        showProgress();
        HttpClient.createRequest(HttpTask.class).loginwx_send(map).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // On a closing screen this returns without endThirdParty; onDestroy dismisses the
                // dialog instead.
                if (isFinishing()) {
                    return;
                }
                Login login = response.body();
                // Success needs the success code, at least one object and a token_secret; anything
                // else ends the attempt with the server's description or a default message.
                if (login != null && Constants.REQUESTID_SUCCESS.equals(login.code)
                        && login.object != null && !login.object.isEmpty()
                        && login.object.get(0).token_secret != null) {
                    // Only the first object is read: its token_secret becomes the new token, and
                    // its id later becomes the push alias.
                    checkAccount(login.object.get(0).token_secret, login.object.get(0).id,
                            uid, platformCode, provider);
                } else {
                    endThirdParty();
                    Toast.makeText(LoginActivity.this,
                            login != null && login.description != null ? login.description : "登录失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                endThirdParty();
                Toast.makeText(LoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the account behind the new token and decides where the third-party login goes on.
     */
    private void checkAccount(final String token, final String userId, final String uid,
                              final int platformCode, final String provider) {
        // The fresh token is passed explicitly, because MainApplication.token is not set until the
        // login completes.
        HttpClient.createRequest(HttpTask.class).getUser(token, "").enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                if (isFinishing()) {
                    return;
                }
                PersonBean personBean = response.body();
                // A missing body, a non-success code or an empty object list ends the attempt
                // here.
                if (personBean == null || !Constants.REQUESTID_SUCCESS.equals(personBean.code)
                        || personBean.object == null || personBean.object.isEmpty()) {
                    endThirdParty();
                    Toast.makeText(LoginActivity.this,
                            personBean != null && personBean.description != null ? personBean.description : "登录失败",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                PersonBean.ObjectBean user = personBean.object.get(0);
                // The phone is trimmed, so a phone made only of spaces counts as no phone.
                String phone = nz(user.phone).trim();
                if (phone.length() == 0) {
                    // No phone yet: bind one first.
                    startFollowUp(LoginBindActivity.class, token, uid, platformCode);
                } else if (user.password != null && user.password.trim().length() == 0) {
                    // A phone but no password: PasswordActivity sends the phone from the cached
                    // profile, so it is cached here, and the code its form needs is sent to it.
                    PersonManager.getInstance().setPersonPhone(phone);
                    // The code request runs alongside the screen change, and its result only shows
                    // a toast through the application context, because this activity finishes
                    // right after.
                    HttpClient.createRequest(HttpTask.class).sendCode(phone).enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            Toast.makeText(getApplicationContext(), response.body().description, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                    startFollowUp(PasswordActivity.class, token, uid, platformCode);
                } else {
                    // Reached with a phone and either a non-blank password or a null one; a null
                    // password does not count as empty here.
                    completeLogin(token, userId, uid, provider, user);
                }
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                // A network failure also clears the busy flag and the dialog before the message is
                // shown.
                endThirdParty();
                Toast.makeText(LoginActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens LoginBindActivity or PasswordActivity with "token", "qqOpenID" and the platform code
     * as intent flags (1 QQ, 2 WeChat, 3 Weibo), then closes this screen (LoginBindActivity's
     * back opens a new LoginActivity).
     */
    private void startFollowUp(Class<?> target, String token, String uid, int platformCode) {
        // Cleared before leaving, so the dialog is gone when the next screen starts.
        endThirdParty();
        Intent intent = new Intent(this, target);
        intent.putExtra("token", token);
        intent.putExtra("qqOpenID", uid);
        // setFlags replaces all intent flags, so the platform code 1, 2 or 3 is the whole flags
        // value.
        intent.setFlags(platformCode);
        startActivity(intent);
        finish();
    }

    /**
     * The account is complete: install the token as the login, as the password login does.
     */
    private void completeLogin(String token, String userId, String uid, String provider,
                               PersonBean.ObjectBean user) {
        endThirdParty();
        // The token is written to the in-memory state and to the shared preferences key "token"
        // before the profile is cached.
        MainApplication.token = token;
        MainApplication.isLogin = true;
        SharedPreferencesUtils.setParam(this, "token", token);

        PersonManager manager = PersonManager.getInstance();
        manager.setPersonImg(nz(user.icon));
        manager.setPersonPhone(nz(user.phone));
        manager.setPersonName(nz(user.nickname));
        manager.setPersonSummary(nz(user.summary));
        // An empty or missing integral becomes "0"; for example, null gives "0" and "120" stays
        // "120".
        manager.setPersonInteger(user.integral == null || user.integral.length() == 0 ? "0" : user.integral);
        manager.setPersonLever(nz(user.level));
        // identity is true only for the exact string "1"; null or any other value gives false.
        manager.getPersonInfo().identity = "1".equals(user.identity);
        SharedPreferencesUtils.setParam(this, "userinfo", nz(user.icon));

        // The push alias needs the server user id; id 42 gives the alias "jpush_42". Without an
        // id, no alias is set.
        if (userId != null && userId.length() > 0) {
            JPushInterface.setAlias(this, "jpush_" + userId, null);
        }
        // Records the sign-in under the provider name ("qq", "wechat" or "sina"), with the
        // platform uid as the account.
        MobclickAgent.onProfileSignIn(provider, uid);
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("from", "cartShop");
        startActivity(intent);
        finish();
    }

    /**
     * Creates the dialog once and reuses it; the isShowing check keeps it from being shown twice.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("登录中...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Ends a third-party attempt by clearing the busy flag and dismissing the dialog if it is up;
     * it also works when no dialog has been created yet.
     */
    private void endThirdParty() {
        thirdPartyBusy = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The first non-empty value among the keys, or "". */
    private static String firstOf(Map<String, String> data, String... keys) {
        // A null map gives "", which sendThirdPartyLogin treats as no uid.
        if (data == null) {
            return "";
        }
        for (String key : keys) {
            String value = data.get(key);
            // Empty values are skipped like missing ones, so the next key is tried; keys "uid" and
            // "openid" with uid "" and openid "x" give "x".
            if (value != null && value.length() > 0) {
                return value;
            }
        }
        return "";
    }

    /**
     * Turns null into "", so profile values can be trimmed and stored without null checks.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform sign-in pages answer through here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume and cleared in onPause, so only the foreground instance answers bus
        // events.
        resumed = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no bus event reaches a screen that is being torn down.
        com.android.pc.ioc.event.EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Frees the Umeng handle held for this activity.
        UMShareAPI.get(this).release();
        super.onDestroy();
        // The binding is undone after super.onDestroy(); the null check and reset keep unbind()
        // from running twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
