/*
 * Covers the login state held in MainApplication's static fields and the stored token preference:
 * logging out through the settings dialog clears both and returns home, and re-running onCreate
 * after wiping memory restores the login from the preference alone.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LogoutTest extends MallTest {

    @Test
    public void logoutClearsTheLoginAndScreensAskForItAgain() {
        logInSeedUser();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.btn_set_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(MainApplication.isLogin);
        assertNull(MainApplication.token);
        // The default x would come back if the key were gone, so the empty result shows the token
        // was overwritten with an empty string.
        assertEquals("", SharedPreferencesUtils.getParam(setting, "token", "x"));
        Intent home = nextStarted(setting);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());

        Main2Activity main = start(Main2Activity.class, home);
        // The order tab on the home screen needs a login again after logout.
        main.findViewById(R.id.tv_order).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void restartRestoresTheLoginFromThePreference() {
        logInSeedUser();
        String token = MainApplication.token;
        // Only memory is cleared here; the token stays in the preference, which onCreate reads
        // back.
        MainApplication.token = null;
        MainApplication.isLogin = false;
        PersonManager.getInstance().setPersonInfo(new Person());

        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(MainApplication.isLogin);
        assertEquals(token, MainApplication.token);
        MainApplication.isHavaActivity = false;
        Main2Activity main = start(Main2Activity.class, new Intent());
        TextView name = main.findViewById(R.id.tv_name);
        // The name shown comes from a profile fetch made with the restored token, since the cached
        // profile was emptied above.
        waitFor(() -> "小明".contentEquals(name.getText()));
    }
}
