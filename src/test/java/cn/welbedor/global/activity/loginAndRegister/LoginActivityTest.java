/*
 * Covers LoginActivity's two fragment pages and the WeChat path into LoginBindActivity and
 * PasswordActivity. LoginFragment handles password or SMS-code sign-in and the third-party
 * buttons, and RegisterFragment handles registration. Each test opens login screens through
 * open(), which records their controllers so closeLoginScreens can tear them down afterwards.
 * Pages are found by fragment class and driven by typing and clicking. State flows through the
 * test server's accounts and SMS codes and through MainApplication's static isLogin and token,
 * which the tests reset by hand between phases.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.personalCenter.LoginBindActivity;
import cn.welbedor.global.activity.personalCenter.PasswordActivity;
import cn.welbedor.global.fragment.login.LoginFragment;
import cn.welbedor.global.fragment.login.RegisterFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import mallserver.MallServer;

import com.umeng.socialize.UMShareAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends MallTest {

    /**
     * This phone has no account at first, so registering or binding it succeeds once. After that
     * the server reports it as taken.
     */
    private static final String NEW_PHONE = "13900000001";
    /**
     * A static list shared by every test in the class; closeLoginScreens empties it after each
     * test.
     */
    private static final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    @Test
    public void registerLogsTheNewUserInAndOpensHome() {
        LoginActivity login = open();
        View page = page(login, RegisterFragment.class);
        type(page, R.id.ed_phone, NEW_PHONE);
        click(page, R.id.btn_getCode);
        waitFor(() -> server().smsCode(NEW_PHONE) != null);
        type(page, R.id.ed_code, server().smsCode(NEW_PHONE));
        type(page, R.id.ed_pwd, "abc123");
        click(page, R.id.iv_re_login);
        waitFor(() -> MainApplication.isLogin);

        assertEquals(MainApplication.token, SharedPreferencesUtils.getParam(login, "token", ""));
        assertEquals(Main2Activity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The server now holds the account: the same phone cannot register again.
        LoginActivity again = open();
        View page2 = page(again, RegisterFragment.class);
        type(page2, R.id.ed_phone, NEW_PHONE);
        click(page2, R.id.btn_getCode);
        waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void registerRefusesEmptyFieldsWrongCodeAndTakenPhone() {
        LoginActivity login = open();
        View page = page(login, RegisterFragment.class);
        // With every field empty, the page refuses locally, and the toast is there right away
        // without waiting.
        click(page, R.id.iv_re_login);
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());

        type(page, R.id.ed_phone, NEW_PHONE);
        click(page, R.id.btn_getCode);
        waitFor(() -> server().smsCode(NEW_PHONE) != null);
        type(page, R.id.ed_code, wrong(server().smsCode(NEW_PHONE)));
        type(page, R.id.ed_pwd, "abc123");
        click(page, R.id.iv_re_login);
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The seed phone already has an account, so the server refuses to register it even with
        // the other fields filled.
        type(page, R.id.ed_phone, SEED_PHONE);
        click(page, R.id.iv_re_login);
        waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MainApplication.isLogin);
    }

    @Test
    public void passwordLoginKeepsTheTokenAndClosesTheScreen() {
        LoginActivity login = open();
        View page = page(login, LoginFragment.class);
        type(page, R.id.ed_phone, SEED_PHONE);
        type(page, R.id.ed_pwd, SEED_PASSWORD);
        click(page, R.id.iv_login);
        waitFor(() -> MainApplication.isLogin);
        assertTrue(login.isFinishing());
        assertEquals(MainApplication.token, SharedPreferencesUtils.getParam(login, "token", ""));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = open();
        View page = page(login, LoginFragment.class);
        type(page, R.id.ed_phone, SEED_PHONE);
        // An empty password is refused locally, so the toast is asserted at once.
        click(page, R.id.iv_login);
        assertEquals("手机号或者密码不能为空", ShadowToast.getTextOfLatestToast());

        type(page, R.id.ed_pwd, "wrong-password");
        click(page, R.id.iv_login);
        waitFor(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MainApplication.isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeLoginOpensHomeAndRefusesAWrongCode() {
        LoginActivity login = open();
        View page = page(login, LoginFragment.class);
        // Switching to code mode shows the code button. From here ed_pwd carries the SMS code, and
        // the empty-field message changes.
        click(page, R.id.tv_code_login);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_getCode).getVisibility());
        type(page, R.id.ed_phone, SEED_PHONE);
        click(page, R.id.iv_login);
        assertEquals("手机号或者验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(page, R.id.btn_getCode);
        waitFor(() -> server().smsCode(SEED_PHONE) != null);
        String code = server().smsCode(SEED_PHONE);
        type(page, R.id.ed_pwd, wrong(code));
        click(page, R.id.iv_login);
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MainApplication.isLogin);

        type(page, R.id.ed_pwd, code);
        click(page, R.id.iv_login);
        waitFor(() -> MainApplication.isLogin);
        assertEquals(Main2Activity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void leavingBeforeTheLoginRepliesAndServerErrorsAreSafe() {
        LoginActivity passwordLogin = open();
        View page = page(passwordLogin, LoginFragment.class);
        type(page, R.id.ed_phone, SEED_PHONE);
        type(page, R.id.ed_pwd, SEED_PASSWORD);
        page.findViewById(R.id.iv_login).performClick();
        // The page is removed before the reply arrives. The login must still complete, and settle
        // lets the remaining callbacks run against the removed page without failing the test.
        leave(passwordLogin);   // before the reply
        waitFor(() -> MainApplication.isLogin);
        settle();
        // isLogin is static, so it must be cleared by hand, or the next waitFor would pass at
        // once.
        MainApplication.isLogin = false;
        LoginActivity codeLogin = open();
        page = page(codeLogin, LoginFragment.class);
        click(page, R.id.tv_code_login);
        type(page, R.id.ed_phone, SEED_PHONE);
        click(page, R.id.btn_getCode);
        waitFor(() -> server().smsCode(SEED_PHONE) != null);
        type(page, R.id.ed_pwd, server().smsCode(SEED_PHONE));
        page.findViewById(R.id.iv_login).performClick();
        leave(codeLogin);
        waitFor(() -> MainApplication.isLogin);
        settle();

        MainApplication.isLogin = false;
        // From here every request fails. The code request, the password login and registration
        // each report it, and registration uses a different message from the code request.
        server().breakPaths();
        LoginActivity login = open();
        page = page(login, LoginFragment.class);
        type(page, R.id.ed_phone, SEED_PHONE);
        click(page, R.id.btn_getCode);
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.ed_pwd, SEED_PASSWORD);
        click(page, R.id.iv_login);
        settle();
        assertFalse(MainApplication.isLogin);
        assertFalse(login.isFinishing());
        View register = page(login, RegisterFragment.class);
        type(register, R.id.ed_phone, NEW_PHONE);
        // Cleared so the wait below cannot match the identical toast left over from the login
        // page's code request.
        ShadowToast.reset();
        click(register, R.id.btn_getCode);
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.ed_code, "123456");
        type(register, R.id.ed_pwd, "abc123");
        click(register, R.id.iv_re_login);
        waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thirdPartyLoginBindsAPhoneThenAsksForAPassword() {
        Intent bind = thirdPartyLogin("wx-uid-1");
        assertEquals(LoginBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-uid-1", bind.getStringExtra("qqOpenID"));
        // The platform travels in the intent's flags field, and it must equal PLATFORM_WECHAT.
        assertEquals(LoginActivity.PLATFORM_WECHAT, bind.getFlags());
        assertFalse(MainApplication.isLogin);

        LoginBindActivity binding = start(LoginBindActivity.class, bind);
        View root = binding.getWindow().getDecorView();
        type(root, R.id.ed_phone, SEED_PHONE);
        click(root, R.id.btn_getCode);
        waitFor(() -> server().smsCode(SEED_PHONE) != null);
        type(root, R.id.ed_code, server().smsCode(SEED_PHONE));
        click(root, R.id.btn_bind);
        // Binding the seed phone is refused because another account owns it, and the user stays
        // logged out.
        waitFor(() -> "手机号已存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MainApplication.isLogin);

        type(root, R.id.ed_phone, NEW_PHONE);
        click(root, R.id.btn_getCode);
        waitFor(() -> server().smsCode(NEW_PHONE) != null);
        type(root, R.id.ed_code, server().smsCode(NEW_PHONE));
        click(root, R.id.btn_bind);
        waitFor(() -> MainApplication.isLogin);
        // After binding, the session token is the one handed over in the bind intent.
        assertEquals(bind.getStringExtra("token"), MainApplication.token);
        assertEquals(Main2Activity.class.getName(), nextStarted(binding).getComponent().getClassName());

        // The account now has a phone but no password: the next sign-in asks for one.
        MainApplication.isLogin = false;
        // The token is cleared as well, so the later assertion proves that PasswordActivity set
        // it.
        MainApplication.token = null;
        ShadowToast.reset();
        Intent password = thirdPartyLogin("wx-uid-1");
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));   // to the account's phone
        PasswordActivity setting = start(PasswordActivity.class, password);
        root = setting.getWindow().getDecorView();
        type(root, R.id.ed_pwd1, "pw1234");
        type(root, R.id.ed_pwd2, "pw1235");
        click(root, R.id.btn_sure);
        // Mismatched passwords are refused locally before any request.
        assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Map<String, String> newLogin = new HashMap<>();
        newLogin.put("phone", NEW_PHONE);
        newLogin.put("pwd", "pw1234");
        // A direct login call shows that the password is not set yet: the server answers with the
        // wrong-password description.
        assertEquals("密码错误", execute(HttpClient.createRequest(HttpTask.class).login(newLogin)).description);
        type(root, R.id.ed_pwd2, "pw1234");
        // The code typed is the latest one the server sent to NEW_PHONE, the bound account's
        // phone.
        type(root, R.id.ed_code, server().smsCode(NEW_PHONE));
        click(root, R.id.btn_sure);
        waitFor(() -> MainApplication.isLogin);
        assertEquals(password.getStringExtra("token"), MainApplication.token);
        assertEquals(Main2Activity.class.getName(), nextStarted(setting).getComponent().getClassName());
        // The same direct login now succeeds with the server's OK code.
        assertEquals(MallServer.OK, execute(HttpClient.createRequest(HttpTask.class).login(newLogin)).code);
    }

    @Test
    public void serverErrorsOnBindingAndPasswordLetTheUserRetry() {
        Intent bind = thirdPartyLogin("wx-uid-2");
        // Paths are broken only after the WeChat sign-in, so only the code request, binding and
        // password setting fail.
        server().breakPaths();
        LoginBindActivity binding = start(LoginBindActivity.class, bind);
        View root = binding.getWindow().getDecorView();
        type(root, R.id.ed_phone, NEW_PHONE);
        click(root, R.id.btn_getCode);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        // After a failure the buttons stay clickable, so the user can retry.
        assertTrue(root.findViewById(R.id.btn_getCode).isClickable());
        type(root, R.id.ed_code, "123456");
        click(root, R.id.btn_bind);
        assertTrue(root.findViewById(R.id.btn_bind).isClickable());
        assertFalse(binding.isFinishing());

        // PasswordActivity is started with only the token extra, as a direct entry.
        PasswordActivity setting = start(PasswordActivity.class, new Intent().putExtra("token", bind.getStringExtra("token")));
        root = setting.getWindow().getDecorView();
        type(root, R.id.ed_pwd1, "pw1234");
        type(root, R.id.ed_pwd2, "pw1234");
        type(root, R.id.ed_code, "123456");
        click(root, R.id.btn_sure);
        assertFalse(setting.isFinishing());
        assertFalse(MainApplication.isLogin);
    }

    @Test
    public void cancelledThirdPartySignInStaysOnTheLoginScreen() {
        LoginActivity login = open();
        for (int button : new int[]{R.id.iv_qq, R.id.iv_weibo}) {
            // The toast is cleared on each pass, so each button's check sees its own cancellation
            // toast.
            ShadowToast.reset();
            click(page(login, LoginFragment.class), button);
            settle();
            assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        }
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
    }

    /** Signs in with WeChat as a user with that platform uid; returns the screen started next. */
    private static Intent thirdPartyLogin(String uid) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", "微信用户");
        UMShareAPI.setNextAuthResult(profile);
        LoginActivity login = open();
        click(page(login, LoginFragment.class), R.id.iv_wechat);
        waitFor(login::isFinishing);
        Intent next = nextStarted(login);
        assertNotNull(next);
        return next;
    }

    /** Starts the login screen; it is closed after the test, as it leaves the third-party bus then. */
    private static LoginActivity open() {
        // setup drives create, start and resume, and settle lets the work queued during startup
        // run before the test types.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    @After
    public void closeLoginScreens() {
        for (ActivityController<LoginActivity> c : opened) {
            // Tears each screen down in lifecycle order: pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    private static View page(LoginActivity login, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given class, and fails with an
        // AssertionError if the page is not attached.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Takes the login page away at once, as leaving the screen does, without letting replies in. */
    private static void leave(LoginActivity login) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                // commitNow removes the fragment synchronously, so it is gone before the test
                // starts waiting for the login reply.
                login.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Same rule as in CodeLoginActivityTest: "000000" maps to "111111", and any other code maps to
     * "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }
}
