/*
 * Drives CommentActivity for one impression against the test server: each test picks the
 * impression through the impression_id extra, waits for its seeded comments, then posts, replies
 * or sends while logged out. A server failure on sending or on loading is checked through the
 * toasts it leaves.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentTest extends MallTest {

    /**
     * Builds a fresh row view with no recycled view passed in, so the texts returned belong to
     * that one position only.
     */
    private static List<String> row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void postsCommentAndReplyRefusingEmptyText() {
        logInSeedUser();
        CommentActivity a = start(CommentActivity.class, new Intent().putExtra("impression_id", "1"));
        ListView list = a.findViewById(R.id.rv_comment);
        waitFor(() -> list.getAdapter().getCount() == 2);
        EditText input = a.findViewById(R.id.ed_comment);

        // Sending with the box still empty is refused locally, so the toast is checked at once
        // without waiting.
        click(a.findViewById(R.id.iv_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("明年春天去采茶");
        click(a.findViewById(R.id.iv_send));
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The new comment appears at position 0, growing the list from 2 to 3 rows, and the box is
        // cleared after a successful send.
        assertTrue(row(list, 0).contains("明年春天去采茶"));
        assertEquals("", input.getText().toString());

        // After the insert, position 2 holds a seeded comment; its reply button turns the next
        // send into a reply, shown in the input hint.
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.btn_comment));
        assertEquals("回复：小明", input.getHint().toString());
        input.setText("同去同去");
        click(a.findViewById(R.id.iv_send));
        waitFor(() -> list.getAdapter().getCount() == 4);
        List<String> reply = row(list, 0);
        // The reply row, again first, carries both the reply text and the text of the comment it
        // answers.
        assertTrue(reply.toString(), reply.contains("同去同去") && reply.contains("茶山的风景真美"));
    }

    @Test
    public void serverErrorsOnListAndSendAreShown() {
        logInSeedUser();
        server().breakPaths("Comment/addComment");
        CommentActivity a = start(CommentActivity.class, new Intent().putExtra("impression_id", "1"));
        ListView list = a.findViewById(R.id.rv_comment);
        waitFor(() -> list.getAdapter().getCount() == 2);
        EditText input = a.findViewById(R.id.ed_comment);
        input.setText("明年春天去采茶");
        click(a.findViewById(R.id.iv_send));
        settle();
        assertEquals("服务器或网络异常", ShadowToast.getTextOfLatestToast());
        // The failed send keeps the typed text so it can be sent again.
        assertEquals("明年春天去采茶", input.getText().toString());

        // With no paths given the list request fails too: the second screen gets no rows, and the
        // toast count reaches 2, one from the failed send and one from the failed load.
        server().breakPaths();
        CommentActivity broken = start(CommentActivity.class, new Intent().putExtra("impression_id", "1"));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, ((ListView) broken.findViewById(R.id.rv_comment)).getAdapter().getCount());
    }

    @Test
    public void loggedOutSendAsksForLogin() {
        CommentActivity a = start(CommentActivity.class, new Intent().putExtra("impression_id", "2"));
        ListView list = a.findViewById(R.id.rv_comment);
        // Impression 2 is seeded with a single comment; no login is made, so sending starts
        // LoginActivity instead of posting.
        waitFor(() -> list.getAdapter().getCount() == 1);
        ((EditText) a.findViewById(R.id.ed_comment)).setText("好甜");
        click(a.findViewById(R.id.iv_send));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
