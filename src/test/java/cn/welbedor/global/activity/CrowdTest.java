/*
 * Drives the crowd-funding screens against the test server. CrowdActivity shows the user's crowd
 * product with its tiers, or a button to their paid crowd order. MyCrowdActivity shows one order's
 * helpers, progress and countdown, and HelpListActivity pages through all of its helpers. Tests
 * move from screen to screen by replaying the intents each one starts, so extras such as orderNum
 * and specId link them. Countdowns are read only after one second of main-looper time.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.MyCrowd;
import cn.welbedor.global.activity.order.OrderAffirmActivity;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrowdTest extends MallTest {

    /**
     * Order number of the seed user's paid crowd order. The share link and the screens opened
     * directly by extra all refer to it.
     */
    private static final String CROWD_ORDER = "202612120930000002";

    @Test
    public void newcomerSeesTheTiersAndJoinsOneThroughCheckout() {
        // A new user has no crowd order, so the tier picker is shown and the button to an existing
        // order stays hidden.
        logInNewUser("13900000003");
        CrowdActivity a = start(CrowdActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
        assertEquals("五常稻花香大米 5kg", text(a, R.id.tv_shop_title));
        assertEquals("2人围观", text(a, R.id.tv_2));
        assertEquals("￥109.00", text(a, R.id.tv_price2));
        assertEquals("￥199.00", text(a, R.id.tv_price4));
        assertEquals(View.GONE, a.findViewById(R.id.btn_crowd).getVisibility());
        // After one second the countdown text is set. It must read 71 or 72 hours, since the hour
        // boundary can fall on either side of the start.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(text(a, R.id.tv_time), text(a, R.id.tv_time).matches("距结束 7[12]:\\d\\d:\\d\\d"));

        // The five tier and the one tier map to specs 92 and 91 of product 9. from="crow" marks
        // the checkout as a crowd join.
        click(a.findViewById(R.id.ll_five));
        Intent join = nextStarted(a);
        assertEquals(OrderAffirmActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("92", join.getStringExtra("specId"));
        assertEquals("9", join.getStringExtra("proId"));
        assertEquals("crow", join.getStringExtra("from"));
        click(a.findViewById(R.id.ll_one));
        Intent one = nextStarted(a);
        assertEquals("91", one.getStringExtra("specId"));
        assertEquals("1", one.getStringExtra("num"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void paidCrowdOrderOffersShareOnceThenShowsItsProgress() {
        logInSeedUser();
        // A crow preference of "1" makes the share prompt appear. Showing it moves the preference
        // to "2", so the prompt is offered only once.
        SharedPreferencesUtils.setParam(MainApplication.getContext(), "crow", "1");
        // The next share is set to succeed, so tapping share in the popup ends in the success
        // toast.
        ShareAction.setNextShareResult(true);
        CrowdActivity a = start(CrowdActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.btn_crowd).getVisibility() == View.VISIBLE);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("2", SharedPreferencesUtils.getParam(a, "crow", "0"));
        click(popup.getContentView().findViewById(R.id.btn_share));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享成功啦"));
        // The shared link ends with the order number as its orderno parameter.
        assertTrue(ShareAction.getLastShare().getMedia().toUrl().endsWith("orderno=" + CROWD_ORDER));

        click(a.findViewById(R.id.btn_crowd));
        // The intent started by the progress button is replayed into MyCrowdActivity, so its
        // orderNum extra decides which order is loaded.
        MyCrowdActivity mine = start(MyCrowdActivity.class, nextStarted(a));
        RecyclerView helpers = mine.findViewById(R.id.rv_people);
        waitFor(() -> helpers.getAdapter().getItemCount() == 3);
        assertEquals("已有3人围观", text(mine, R.id.tv_people));
        assertEquals("10人", text(mine, R.id.tv_end_num));
        // Progress is helpers over target: 3 of 10 gives 30.
        assertEquals(30, ((ProgressBar) mine.findViewById(R.id.pb_progress)).getProgress());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(mine.tvTime.getText().toString(), mine.tvTime.getText().toString().startsWith("倒计时 "));

        click(mine.findViewById(R.id.tv_more));
        HelpListActivity list = start(HelpListActivity.class, nextStarted(mine));
        RecyclerView all = list.findViewById(R.id.recycleView);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        // All three helpers fit on one page, so load-more past it must leave the count at three.
        list.onLoadMore();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(3, all.getAdapter().getItemCount());
    }

    @Test
    public void crowdKeepsItsLastLoadAndItsScreensSurviveServerErrors() {
        logInNewUser("13900000005");
        org.robolectric.android.controller.ActivityController<CrowdActivity> c = org.robolectric.Robolectric.buildActivity(
                CrowdActivity.class, new Intent(RuntimeEnvironment.getApplication(), CrowdActivity.class)).setup();
        waitFor(() -> c.get().findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
        // An invalid token makes the reload on resume fail. The tiers from the first load must
        // still work, as the click below shows.
        MainApplication.token = "expired";
        c.pause().resume();
        settle();
        click(c.get().findViewById(R.id.ll_five));   // the tiers of the earlier load still open
        assertEquals("92", nextStarted(c.get()).getStringExtra("specId"));

        // With the server broken, a fresh crowd screen loads nothing and shows the network error
        // toast.
        server().breakPaths();
        CrowdActivity a = start(CrowdActivity.class, new Intent());
        waitForToast("服务器或网络异常");
        click(a.findViewById(R.id.btn_crowd));   // nothing loaded: nothing opens
        assertEquals(null, nextStarted(a));
        // shareData is called with no data loaded. Like the two help-list starts below, it must
        // finish without throwing.
        a.shareData();
        MyCrowdActivity mine = start(MyCrowdActivity.class, new Intent().putExtra("orderNum", CROWD_ORDER));
        click(mine.findViewById(R.id.btn_share));
        settle();
        assertEquals("服务器或网络异常", ShadowToast.getTextOfLatestToast());
        start(HelpListActivity.class, new Intent().putExtra("orderNum", CROWD_ORDER));
        server().reset();
        // The second help-list start gets an empty helpList answer instead of an error.
        server().emptyPaths("activity/helpList");
        start(HelpListActivity.class, new Intent().putExtra("orderNum", CROWD_ORDER));
    }

    @Test
    public void crowdOrderWithoutHelpersStillCountsDown() throws IOException {
        logInNewUser("13900000004");
        HttpTask api = HttpClient.createRequest(HttpTask.class);
        Map<String, String> map = new HashMap<>();
        // The user gets a delivery address before ordering, while the order request itself sends
        // an empty address_id.
        String[][] address = {{"shr_name", "小红"}, {"shr_tel", "13900000004"}, {"shr_province", "浙江省"}, {"shr_city", "杭州市"},
                {"shr_area", "西湖区"}, {"shr_address", "文一路 1 号"}};
        for (String[] kv : address) {
            map.put(kv[0], kv[1]);
        }
        api.addAddress(MainApplication.token, map).execute();
        map.clear();
        map.put("address_id", "");
        map.put("pro_id", "9");
        map.put("spec_id", "92");
        map.put("total", "1");
        map.put("coupon_id", "0");
        String orderno = api.orderno(MainApplication.token, map).execute().body().object.get(0).orderno;
        // The new order of spec 92 is marked paid directly on the server, so the user has a crowd
        // order with no helpers.
        assertTrue(server().markPaid(orderno, "2"));

        CrowdActivity a = start(CrowdActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.btn_crowd).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.btn_crowd));
        MyCrowdActivity mine = start(MyCrowdActivity.class, nextStarted(a));
        assertEquals(orderno, mine.getIntent().getStringExtra("orderNum"));
        // With no helpers the tv_null placeholder shows, yet the countdown must still start.
        waitFor(() -> mine.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(mine.tvTime.getText().toString(), mine.tvTime.getText().toString().startsWith("倒计时 "));
    }

    @Test
    public void documentedCrowdAnswerWithAMillisecondEndTimeIsRead() {
        MyCrowd c = new Gson().fromJson("""
                {"code":"0","object":[{"prodata":[{"pro_id":"57","stime":"1500103500","product_title":"示例商城数码","product_logo":"icon.jpg","shop_id":"1",
                "price":"9.90","spec_id":"1","spec_name":"红色"}],"count":1,"total":"0.00","etime":1499586877869,"help":[]}],
                "description":"成功","timestamp":1499586877}""", MyCrowd.class);   // read as the app's GsonConverterFactory does
        // etime is a bare JSON number of thirteen digits, unlike the quoted stime, and is read as
        // a long with every digit kept.
        assertEquals(1499586877869L, c.object.get(0).etime);
    }
}
