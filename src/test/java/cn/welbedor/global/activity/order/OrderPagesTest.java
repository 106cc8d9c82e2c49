/*
 * Tests the per-status order pages and the logistics page. The status pages cover unpaid, paid,
 * shipped, done and closed orders. Each page is opened with a fixture order number taken from
 * OrderManageActivityTest. The tests check the shown fields, the intents the buttons start, and
 * the server-side status read through status. Countdowns advance either by running the main looper
 * for a set time or by waiting on the shipped page's one-second ticker. page is shared with
 * AfterSaleTest.
 */
package cn.welbedor.global.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.personalCenter.AddressManageActivity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;

import static cn.welbedor.global.activity.OrderManageActivityTest.UNPAID;
import static cn.welbedor.global.activity.OrderManageActivityTest.PAID;
import static cn.welbedor.global.activity.OrderManageActivityTest.SHIPPED;
import static cn.welbedor.global.activity.OrderManageActivityTest.DONE;
import static cn.welbedor.global.activity.OrderManageActivityTest.CLOSED;
import static cn.welbedor.global.activity.OrderManageActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPagesTest extends MallTest {

    /**
     * Starts the page with the order number in the "orderNum" extra, the same way the order list
     * would.
     */
    static <T extends Activity> T page(Class<T> type, String orderno) {
        return start(type, new Intent().putExtra("orderNum", orderno));
    }

    /**
     * Takes the next started intent and fails unless it targets type.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unpaidPageCountsDownChangesCouponAndPaysNothingByItself() throws IOException {
        logInSeedUser();
        ObligationActivity a = page(ObligationActivity.class, UNPAID);
        assertEquals("浙江省杭州市西湖区文三路 90 号 3 单元 501", text(a, R.id.tv_receiving));
        assertEquals("178.0", text(a, R.id.tv_total_price));
        // Running the main looper for one second lets the countdown tick once. Two minute values
        // are accepted so that a minute boundary passing during the run does not fail the test.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(text(a, R.id.tv_residue_time), text(a, R.id.tv_residue_time).matches("剩0天0小时(19|20)分订单自动关闭"));

        click(a.findViewById(R.id.tv_discount_coupon_content));
        Intent pick = nextStarted(a);
        assertEquals(DiscountCouponActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("ids"));
        // The picker gets the sum with two decimals, "178.00". Coupon 3 then brings the page's
        // total down by 30, to 148.0.
        assertEquals("178.00", pick.getStringExtra("sum"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("couponId", "3"));
        waitFor(() -> text(a, R.id.tv_total_price).equals("148.0"));
        assertEquals("普洱茶专享减30", text(a, R.id.tv_discount_coupon_content));

        // The pay sheet repeats the discounted total. The ali pay attempt ends in the 支付失败 toast
        // and leaves the order at status "1".
        click(a.findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("148.0", ((TextView) pay.getContentView().findViewById(R.id.tv_total_price_value)).getText().toString());
        pay.getContentView().findViewById(R.id.rb_ali_pay).performClick();
        pay.getContentView().findViewById(R.id.tv_affirm_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", status(UNPAID));
    }

    @Test
    public void paidPageRemindsAndShowsTheOrder() {
        logInSeedUser();
        NoShipmentActivity a = page(NoShipmentActivity.class, PAID);
        // The texts are read from the whole decor view, so the check does not depend on which
        // layout holds each field.
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("全球购直营店", "五常稻花香大米 5kg", "支付宝支付", PAID, "71.00")));
        click(a.findViewById(R.id.tv_remind_send));
        waitFor(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        click(a.findViewById(R.id.rl_address));
        assertStarted(a, AddressManageActivity.class);
        click(a.findViewById(R.id.rl_call_service));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void shippedPageCountsDownAndConfirmsReceipt() throws IOException {
        logInSeedUser();
        ActivityController<NotReceiveActivity> c = Robolectric.buildActivity(NotReceiveActivity.class,
                new Intent().putExtra("orderNum", SHIPPED)).setup();
        settle();
        NotReceiveActivity a = c.get();
        assertEquals("顺丰速运", text(a, R.id.tv_express_way));
        assertEquals("SF1000000001", text(a, R.id.tv_waybill_num));
        // The countdown is driven by the page's own ticker, not the main looper, so the test waits
        // for it.
        waitFor(() -> text(a, R.id.tv_residue_time).matches("订单将在6天23小时5\\d分后自动确认收货"));
        click(a.findViewById(R.id.tv_check_express));
        assertEquals("SF1000000001", nextStarted(a).getStringExtra("no"));
        // Confirming receipt finishes the page, opens the done page and sets the status to "4".
        click(a.findViewById(R.id.tv_affirm_receive));
        waitFor(a::isFinishing);
        assertStarted(a, SucceDealActivity.class);
        assertEquals("4", status(SHIPPED));
        c.pause().stop().destroy();                                   // ends its ticker thread
    }

    @Test
    public void countdownEndsCloseTheUnpaidOrderAndConfirmTheShippedOneOnce() throws IOException {
        logInSeedUser();
        // The unpaid order is aged by 1800 before opening, so its countdown is already spent. One
        // looper second then closes the order (status "9") and opens the closed page.
        server().age(UNPAID, 1800);
        ObligationActivity unpaid = page(ObligationActivity.class, UNPAID);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertStarted(unpaid, CloseOrderActivity.class);
        assertEquals("9", status(UNPAID));

        // 7 * 86400 + 1 is one second past seven days, just beyond the 6-day-23-hour countdown
        // seen above, so the shipped page confirms at once.
        server().age(SHIPPED, 7 * 86400 + 1);
        NotReceiveActivity shipped = page(NotReceiveActivity.class, SHIPPED);
        waitFor(shipped::isFinishing);
        assertStarted(shipped, SucceDealActivity.class);
        assertEquals("4", status(SHIPPED));
        // The ticker keeps running for two more seconds. The confirm call count must still be 1,
        // so an ended countdown must not confirm again.
        long end = System.currentTimeMillis() + 2200;                 // two more ticks of its one-second ticker
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, server().calls("Order/confirm"));
    }

    @Test
    public void doneAndClosedPagesDeleteAndBuyAgain() throws IOException {
        logInSeedUser();
        SucceDealActivity done = page(SucceDealActivity.class, DONE);
        assertEquals("圆通速递", text(done, R.id.tv_express_way));
        click(done.findViewById(R.id.tv_apply_service));
        // The apply intent carries the order number and the first goods title for the after-sale
        // form.
        Intent apply = nextStarted(done);
        assertEquals(DONE, apply.getStringExtra("orderNum"));
        assertEquals("新疆和田大枣 1kg", apply.getStringExtra("title"));
        click(done.findViewById(R.id.tv_delete_order));
        waitFor(done::isFinishing);
        assertStarted(done, OrderManageActivity.class);
        // After deletion the status lookup returns 订单不存在 instead of a status code.
        assertEquals("订单不存在", status(DONE));

        CloseOrderActivity closed = page(CloseOrderActivity.class, CLOSED);
        // The row is built from the adapter with a null parent just to read its title.
        assertEquals("宣威火腿 1kg", ((TextView) ((ListView) closed.findViewById(R.id.mlv_order_goods)).getAdapter()
                .getView(0, null, null).findViewById(R.id.tv_shop_name)).getText().toString());
        click(closed.findViewById(R.id.tv_buy_again));
        Intent again = nextStarted(closed);
        assertEquals(GoodsDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("proId"));
        click(closed.findViewById(R.id.tv_delete_order));           // buy again has finished it already
        // The delete answer comes back asynchronously, so the test waits for the next intent to be
        // queued before checking it.
        waitFor(() -> shadowOf(closed).peekNextStartedActivity() != null);
        assertStarted(closed, OrderManageActivity.class);
        assertEquals("订单不存在", status(CLOSED));
    }

    @Test
    public void logisticsShowsTheTrackingStepsNewestFirst() {
        logInSeedUser();
        LogisticsActivity a = start(LogisticsActivity.class, new Intent().putExtra("no", "SF1000000001").putExtra("type", "shunfeng"));
        ListView steps = a.findViewById(R.id.lv_logistics);
        // Four tracking steps are expected. Row 0 holds the delivery step, which is the newest.
        waitFor(() -> steps.getAdapter().getCount() == 4);
        assertEquals("物流公司：顺丰速运", text(a, R.id.tv_wuliugongsi));
        assertEquals("运单号：SF1000000001", text(a, R.id.tv_order_num));
        assertTrue(texts(steps.getAdapter().getView(0, null, steps)).contains("快件正在派送中，派送员 张师傅 13000000000"));
    }

    @Test
    public void unpaidCountdownGoesOnWhenThePageComesBack() {
        logInSeedUser();
        ActivityController<ObligationActivity> c = Robolectric.buildActivity(ObligationActivity.class,
                new Intent().putExtra("orderNum", UNPAID)).setup();
        settle();
        // After a pause and resume, the text is cleared. If one looper second rewrites it, the
        // countdown is still running after resume.
        c.pause().resume();
        TextView left = c.get().findViewById(R.id.tv_residue_time);
        left.setText("");
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(left.getText().toString().startsWith("剩0天0小时"));
    }

    @Test
    public void serverErrorOnTheOrderPagesShowsItAndLeavesTheirButtonsHarmless() {
        logInSeedUser();
        // Every path fails from here on, so each button must start nothing or show the 服务器故障
        // toast.
        server().breakPaths();
        ObligationActivity unpaid = page(ObligationActivity.class, UNPAID);
        click(unpaid.findViewById(R.id.tv_pay));
        click(unpaid.findViewById(R.id.tv_discount_coupon_content));
        assertNull(nextStarted(unpaid));
        waitForToast("服务器故障");
        SucceDealActivity done = page(SucceDealActivity.class, DONE);
        click(done.findViewById(R.id.tv_apply_service));
        assertNull(nextStarted(done));
        for (Activity a : List.of(done, page(CloseOrderActivity.class, CLOSED))) {
            // The toast is reset before each delete so the wait sees the toast from that page and
            // not the one before.
            ShadowToast.reset();
            click(a.findViewById(R.id.tv_delete_order));
            waitFor(() -> "服务器故障".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The paid and logistics pages must only open without crashing while the server fails.
        page(NoShipmentActivity.class, PAID);
        NotReceiveActivity shipped = page(NotReceiveActivity.class, SHIPPED);
        click(shipped.findViewById(R.id.tv_affirm_receive));
        settle();
        assertNull(nextStarted(shipped));
        start(LogisticsActivity.class, new Intent().putExtra("no", "SF1000000001").putExtra("type", "shunfeng"));
    }

    @Test
    public void documentedOrderDetailWithItsMillisecondTimestampIsRead() {
        OrderDetail d = new Gson().fromJson("""
                {"code":"0","object":[{"id":"18","shr_name":"测试2","shr_tel":"13800000000","shr_address":"你猜猜我在哪呢！","shr_area":"求","shr_city":"北京市",
                "shr_province":"北京","discount":"0","fee":"0","ctime":"2016-07-05 18:04","ftime":"2016-07-07 18:33","pay_type":"1","pay_status":"2","sum":0,
                "pay_time":"2016-07-05 18:05","create_time":"2016-07-05 18:59","true_price":"6.00","orderb":[{"product_id":"1","product_logo":"zyqm.jpg",
                "product_title":"阿道夫呼呼怕濮","price":"6.00","total":1,"spec_id":"1","spec_name":"order"}],"orderno":"20160705180449_0030",
                "shop":{"shop_id":"1","shop_name":"示例商城"},"shop_id":"1","coupon_title":"","comtype":"EMS","expressno":"9119128759923"}],
                "description":"查询订单明细成功","timestamp":1483703262530}""", OrderDetail.class);   // read as the app's GsonConverterFactory does
        assertEquals("20160705180449_0030", d.object.get(0).orderno);
        // The millisecond timestamp 1483703262530 is larger than the int maximum of 2147483647, so
        // the bean's timestamp field must be a long.
        assertEquals(1483703262530L, d.timestamp);
    }
}
