/*
 * Exercises CodeLoginActivity's SMS-code sign-in against the test server. The test requests a code
 * for the seed phone, reads the sent code from the server, rejects a different code, and then
 * accepts the right one. It then checks that the token is persisted, Main2Activity opens and the
 * screen finishes. The second test breaks all server paths and expects one toast for the code
 * request and one for the login, with the user still logged out and the screen open.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CodeLoginActivityTest extends MallTest {

    @Test
    public void smsCodeLogsInThroughLogin1() {
        CodeLoginActivity screen = start(CodeLoginActivity.class, new Intent());
        EditText phone = screen.findViewById(R.id.ed_phone);
        EditText code = screen.findViewById(R.id.ed_code);
        phone.setText(SEED_PHONE);
        screen.findViewById(R.id.btn_getCode).performClick();
        waitFor(() -> server().smsCode(SEED_PHONE) != null);
        String sent = server().smsCode(SEED_PHONE);

        // Picks a code that surely differs from the sent one: a sent "000000" gives "111111", and
        // any other code gives "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        settle();
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MainApplication.isLogin);

        code.setText(sent);
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(() -> MainApplication.isLogin);
        // The token kept under the preference key "token" must equal the in-memory token.
        assertEquals(MainApplication.token, SharedPreferencesUtils.getParam(screen, "token", ""));
        assertEquals(Main2Activity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverErrorOnCodeAndLoginIsShown() {
        server().breakPaths();
        CodeLoginActivity screen = start(CodeLoginActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(SEED_PHONE);
        screen.findViewById(R.id.btn_getCode).performClick();
        settle();
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_code)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        settle();
        // Exactly two toasts: the server error for the code request and one for the failed login.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(MainApplication.isLogin);
        assertFalse(screen.isFinishing());
    }
}
