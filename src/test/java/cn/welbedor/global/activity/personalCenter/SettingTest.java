/*
 * Tests the settings screen: the change-password dialog, the version check and the invitation-code
 * screen, all against the test server. The password test relies on the dialog checking mismatch
 * and length locally and the old password on the server, then confirms the result by logging in
 * with both passwords. The version tests compare the installed version name with the server's, and
 * the invitation test shows a code redeems its coupon and is refused on a second use.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.Discount;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends MallTest {

    /**
     * Fills the dialog's three fields and presses its positive button; the same dialog is reused,
     * so each call overwrites the previous values.
     */
    private static void fill(AlertDialog d, String old, String pwd, String again) {
        ((EditText) d.findViewById(R.id.ed_set_old_pwd)).setText(old);
        ((EditText) d.findViewById(R.id.ed_set_new_pwd)).setText(pwd);
        ((EditText) d.findViewById(R.id.ed_set_new_pwd_again)).setText(again);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void changesPasswordAfterTheDialogsChecks() {
        logInSeedUser();
        SettingActivity a = start(SettingActivity.class, new Intent());
        click(a.findViewById(R.id.rl_set_pwd));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // 654321 against 654329 and then a four-character password are both refused at once,
        // without a request.
        fill(d, SEED_PASSWORD, "654321", "654329");
        assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(d, SEED_PASSWORD, "6543", "6543");
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        fill(d, "000000", "654321", "654321");
        // A wrong old password needs the server's answer, so it is awaited, and the dialog stays
        // open for another try.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());

        fill(d, SEED_PASSWORD, "654321", "654321");
        waitFor(() -> !d.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Login with the new password succeeds and with the old one no longer does.
        assertEquals(MallServer.OK, loginCode("654321"));
        assertFalse(MallServer.OK.equals(loginCode(SEED_PASSWORD)));
    }

    @Test
    public void currentVersionIsShownAndChecked() {
        SettingActivity a = start(SettingActivity.class, new Intent());
        assertEquals("当前版本 v1.0", text(a, R.id.tv_set_version));
        click(a.findViewById(R.id.rl_set_version));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No login is needed here; an up-to-date version shows only a toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void versionCheckOffersTheDownload() {
        // Lowering the installed version name to 0.9 makes the check offer the download dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        SettingActivity a = start(SettingActivity.class, new Intent());
        click(a.findViewById(R.id.rl_set_version));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the download address in a view intent ending in /web/download.
        assertTrue(download.getDataString(), download.getDataString().endsWith("/web/download"));
    }

    @Test
    public void invitationCodeRedeemsItsCouponOnce() throws IOException {
        logInSeedUser();
        SettingActivity a = start(SettingActivity.class, new Intent());
        click(a.findViewById(R.id.rl_set_invitation));
        InvitationCodeActivity code = start(InvitationCodeActivity.class, nextStarted(a));
        EditText input = code.findViewById(R.id.ed_invitation_code);
        // An unknown code is refused and the screen stays open.
        input.setText("NOSUCHCODE");
        click(code.findViewById(R.id.tv_complete));
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());

        input.setText("WELCOME2026");
        click(code.findViewById(R.id.tv_complete));
        waitFor(code::isFinishing);
        // The redeemed coupon is looked for in the first group of the user's coupon list, fetched
        // straight from the server.
        Discount mine = HttpClient.createRequest(HttpTask.class).couponComentList(MainApplication.token, "").execute().body();
        assertTrue(mine.object.get(0).data.stream().anyMatch(c -> "兑换码专享减15".equals(c.title)));

        // Redeeming the same code a second time is refused with its own toast.
        InvitationCodeActivity again = start(InvitationCodeActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.ed_invitation_code)).setText("WELCOME2026");
        click(again.findViewById(R.id.tv_complete));
        waitFor(() -> "您已使用过该兑换码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void serverErrorOnInvitationCodeIsShown() {
        logInSeedUser();
        // With every path failing, the send reports the generic server error and the screen stays
        // open.
        server().breakPaths();
        InvitationCodeActivity code = start(InvitationCodeActivity.class, new Intent());
        ((EditText) code.findViewById(R.id.ed_invitation_code)).setText("WELCOME2026");
        click(code.findViewById(R.id.tv_complete));
        settle();
        assertEquals("服务器或网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
    }
}
