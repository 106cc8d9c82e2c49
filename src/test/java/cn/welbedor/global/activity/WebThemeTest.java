/*
 * Drives WebThemeActivity in article mode against the test server by watching the WebView's last
 * loaded URL, toasts, started intents and the last share. Each test waits for the page URL before
 * clicking collect, share or comment, because loading happens after start. The tests cover
 * collecting as a toggle on the server, sharing with the title the page supplies, and the
 * getUserInfo bridge answering the token only while the WebView stays on the server's pages. They
 * also cover empty and broken server answers, and the logged-out screen opened over the home
 * screen's two bitmap halves.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.personalCenter.CommentActivity;
import cn.welbedor.global.utils.BitmapManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebThemeTest extends MallTest {

    /**
     * Flag "1" selects an article. The id ends the loaded path, so "1" gives a URL ending in
     * "/web/impression/1".
     */
    private static Intent article(String id) {
        return new Intent().putExtra("flag", "1").putExtra("id", id);
    }

    @Test
    public void articleLoadsThenCollectsSharesAndOpensComments() {
        logInSeedUser();
        WebThemeActivity a = start(WebThemeActivity.class, article("1"));
        WebView web = a.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/web/impression/1"));

        // Two clicks on the same button toggle the state. The first adds article "1" to the list
        // the server holds under "2", and the second removes it again, each with its own toast.
        click(a.findViewById(R.id.iv_cellect));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("2").contains("1"));
        click(a.findViewById(R.id.iv_cellect));
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!collected("2").contains("1"));

        // Queues the page's answer to the share call: a title, a content and an empty logo. The
        // title must reach the shared media, and the shared URL must carry share_uid=1.
        BridgeWebView.setNextPageAnswer("share", "{\"share_title\":\"走进普洱茶山\",\"share_content\":\"茶山游记\",\"share_logo\":\"\"}");
        ShareAction.setNextShareResult(true);
        click(a.findViewById(R.id.iv_share));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享成功啦"));
        assertEquals("走进普洱茶山", ShareAction.getLastShare().getMedia().getTitle());
        assertTrue(ShareAction.getLastShare().getMedia().toUrl().contains("share_uid=1"));

        click(a.findViewById(R.id.rl_comment));
        Intent comments = nextStarted(a);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article id as impression_id.
        assertEquals("1", comments.getStringExtra("impression_id"));
    }

    @Test
    public void tokenOnlyForTheServersPagesAndFailedAnswersLeaveThePageUsable() {
        logInSeedUser();
        WebThemeActivity a = start(WebThemeActivity.class, article("1"));
        BridgeWebView web = a.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // A one-element array lets the callback lambda hand the answer back to the test.
        String[] answer = new String[1];
        web.dispatchFromPage("getUserInfo", "", d -> answer[0] = d);
        assertEquals(cn.welbedor.global.MainApplication.token, answer[0]);
        // After the WebView navigates off the server's host, the same call answers an empty string
        // instead of the token.
        web.loadUrl("http://other.example/page");   // the page went to another site
        web.dispatchFromPage("getUserInfo", "", d -> answer[0] = d);
        assertEquals("", answer[0]);

        // With empty detail and share answers and a page answer of "{}", the share click only has
        // to settle without an exception.
        server().emptyPaths("Impression/impression_detail", "Share/activity_share");
        WebThemeActivity empty = start(WebThemeActivity.class, article("1"));
        BridgeWebView.setNextPageAnswer("share", "{}");
        click(empty.findViewById(R.id.iv_share));
        settle();
        // With every path broken, collecting shows the network-error toast, and the button stays
        // clickable so the user can retry.
        server().breakPaths();
        WebThemeActivity broken = start(WebThemeActivity.class, article("1"));
        click(broken.findViewById(R.id.iv_cellect));
        waitForToast("服务器或网络异常");
        assertTrue(broken.findViewById(R.id.iv_cellect).isClickable());
    }

    @Test
    public void opensOverTheHomesHalvesAndLoggedOutCollectAndShareAskForLogin() {
        // The halves are stored in BitmapManager before start. With "in" set to "main", the cover
        // becomes visible and shows exactly these two bitmap instances, as the identity asserts
        // below check.
        Bitmap left = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        Bitmap right = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        BitmapManager.getInstance().setTopBitmap(left);
        BitmapManager.getInstance().setBotomBitmap(right);
        WebThemeActivity a = start(WebThemeActivity.class, article("2").putExtra("in", "main"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cover).getVisibility());
        assertEquals(left, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.loading_iv_top)).getDrawable()).getBitmap());
        assertEquals(right, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.loading_iv_bottm)).getDrawable()).getBitmap());
        waitFor(() -> shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // No user is logged in here, so collect and share each start LoginActivity instead of
        // calling the server.
        click(a.findViewById(R.id.iv_cellect));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.iv_share));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
