/*
 * Tests the personal data screen and the edit screens it opens, each change confirmed twice: by
 * reading the user back from the server through the app's own request interface, and by resuming
 * the data screen and reading the row it shows. The data screen is built through a controller kept
 * in a field, so open can click its rows, check which screen the next intent targets and start
 * that screen, while backToData pauses and resumes it to refresh. Server-failure tests check that
 * buttons stay clickable and screens stay open so the user can retry.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.PersonManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataTest extends MallTest {

    /**
     * Holds the data screen for the whole test so it can be paused and resumed after an edit
     * screen finishes.
     */
    private ActivityController<PersonalDataActivity> data;

    @Before
    public void openPersonalData() {
        // Emptying the cached profile first means the name wait below can only pass after a fresh
        // fetch.
        PersonManager.getInstance().setPersonInfo(new Person());
        logInSeedUser();
        data = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        waitFor(() -> shown(R.id.tv_pd_name).equals("小明"));
        assertEquals(SEED_PHONE, shown(R.id.tv_pd_phone));
        assertEquals("未认证", shown(R.id.tv_pd_certification));
    }

    private String shown(int id) {
        return ((TextView) data.get().findViewById(id)).getText().toString();
    }

    /** Opens the edit screen that the row starts, and returns it. */
    private <T extends Activity> T open(int row, Class<T> type) {
        click(data.get().findViewById(row));
        Intent next = nextStarted(data.get());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static PersonBean.ObjectBean serverUser() {
        try {
            // Reads the first entry of the returned object list; an IOException becomes an
            // AssertionError so callers fail without declaring it.
            return HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").execute().body().object.get(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private void backToData() {
        // The data screen reads the changed value again on resume, which the row checks after each
        // edit rely on.
        data.pause().resume();
    }

    @Test
    public void changesNicknameButRefusesAnEmptyOne() {
        ChangeNameActivity edit = open(R.id.rl_pd_name, ChangeNameActivity.class);
        // An empty nickname is refused locally: the toast is there at once and the screen stays
        // open.
        click(edit.findViewById(R.id.tv_complete));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.ed_changename)).setText("小明同学");
        click(edit.findViewById(R.id.tv_complete));
        waitFor(edit::isFinishing);
        assertEquals("小明同学", serverUser().nickname);
        backToData();
        assertEquals("小明同学", shown(R.id.tv_pd_name));
    }

    @Test
    public void serverErrorOnRenameShowsItAndLetsTheUserRetry() {
        ChangeNameActivity edit = open(R.id.rl_pd_name, ChangeNameActivity.class);
        ((EditText) edit.findViewById(R.id.ed_changename)).setText("小明同学");
        server().breakPaths();
        click(edit.findViewById(R.id.tv_complete));
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.findViewById(R.id.tv_complete).isClickable());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void serverErrorOnIntroductionAndPhoneLetsTheUserRetry() {
        server().breakPaths();
        // Every path fails from here on, so saving the introduction, requesting a code and binding
        // all fail while their buttons remain usable.
        IntroductionActivity intro = open(R.id.rl_pd_summary, IntroductionActivity.class);
        ((EditText) intro.findViewById(R.id.ed_in)).setText("喜欢喝茶");
        click(intro.findViewById(R.id.tv_save));
        settle();
        assertTrue(intro.findViewById(R.id.tv_save).isClickable());
        assertFalse(intro.isFinishing());

        BindPhoneActivity phone = open(R.id.rl_pd_phone, BindPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13900000001");
        click(phone.findViewById(R.id.btn_getCode));
        waitForToast("服务器异常");
        assertTrue(phone.findViewById(R.id.btn_getCode).isClickable());
        ((EditText) phone.findViewById(R.id.ed_code)).setText("123456");
        click(phone.findViewById(R.id.btn_bind));
        settle();
        assertTrue(phone.findViewById(R.id.btn_bind).isClickable());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void changesIntroduction() {
        IntroductionActivity edit = open(R.id.rl_pd_summary, IntroductionActivity.class);
        ((EditText) edit.findViewById(R.id.ed_in)).setText("喜欢喝茶");
        click(edit.findViewById(R.id.tv_save));
        waitFor(edit::isFinishing);
        assertEquals("喜欢喝茶", serverUser().summary);
        backToData();
        assertEquals("喜欢喝茶", shown(R.id.tv_pd_summary));
    }

    @Test
    public void changesPhoneWithSmsCodeRefusingBadNumberAndWrongCode() {
        BindPhoneActivity edit = open(R.id.rl_pd_phone, BindPhoneActivity.class);
        EditText phone = edit.findViewById(R.id.ed_phone);
        EditText code = edit.findViewById(R.id.ed_code);
        // A seven-digit number is refused before any request, so the toast is read without
        // waiting.
        phone.setText("1390000");
        click(edit.findViewById(R.id.btn_getCode));
        assertEquals("输入的手机号有误", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000001");
        click(edit.findViewById(R.id.btn_getCode));
        waitFor(() -> server().smsCode("13900000001") != null);
        String sent = server().smsCode("13900000001");
        // Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(edit.findViewById(R.id.btn_bind));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // The real code then binds the number and closes the screen.
        code.setText(sent);
        click(edit.findViewById(R.id.btn_bind));
        waitFor(edit::isFinishing);
        assertEquals("13900000001", serverUser().phone);
        backToData();
        assertEquals("13900000001", shown(R.id.tv_pd_phone));
    }

    @Test
    public void changesAvatarFromAlbumPicture() throws IOException {
        click(data.get().findViewById(R.id.rl_pd_icon));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the album choice, which starts an ACTION_PICK for a result.
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(data.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG is registered under the picked URI, so the app reads real image bytes
        // when the result arrives.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(data.get().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(data.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String icon = PersonManager.getInstance().getPersonInfo().user_img;
        // The stored avatar path must end in .jpg and name an existing file, and the server must
        // hold the same path.
        assertTrue(icon, icon.endsWith(".jpg") && new java.io.File(icon).isFile());
        assertEquals(icon, serverUser().icon);
    }

    @Test
    public void certificationRowOpensCertification() {
        click(data.get().findViewById(R.id.rl_pd_certification));
        assertEquals(CertificationActivity.class.getName(), nextStarted(data.get()).getComponent().getClassName());
    }

    @Test
    public void documentedProfileWithASingleObjectIsRead() {
        // The profile response here is a single JSON object, not an array, yet reading it yields a
        // one-element list.
        PersonBean p = new Gson().fromJson("""
                {"code":"0","object":{"nickname":"user01","icon":"1480586205314.jpg","summary":"爱上新的自己，爱上喜欢的人！","identity":"1",
                "phone":"13800000000","password":"YOUR_PASSWORD_HASH","im_username":"user01","im_password":"YOUR_IM_PASSWORD"},
                "description":"查询成功","timestamp":1481278124}""", PersonBean.class);   // read as the app's GsonConverterFactory does
        assertEquals(1, p.object.size());
        assertEquals("user01", p.object.get(0).nickname);
    }
}
