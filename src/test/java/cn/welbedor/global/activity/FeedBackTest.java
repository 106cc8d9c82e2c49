/*
 * Checks the feedback form's three outcomes in order on one activity: blank text is refused with a
 * toast, real text while logged out opens login, and the same text after login is sent and the
 * form closes.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FeedBackTest extends MallTest {

    @Test
    public void sendsFeedbackButRefusesEmptyTextAndAsksForLogin() {
        FeedBackActivity a = start(FeedBackActivity.class, new Intent());
        EditText content = a.findViewById(R.id.ed_feedback_content);
        // Three spaces must count as no content, so neither a request nor a login screen follows.
        content.setText("   ");
        click(a.findViewById(R.id.btn_feedback_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        content.setText("希望多上一些云南特产");
        click(a.findViewById(R.id.btn_feedback_submit));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        logInSeedUser();
        // The text typed earlier is still in the field, so this submit sends it once the seed user
        // is logged in.
        click(a.findViewById(R.id.btn_feedback_submit));
        waitFor(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
