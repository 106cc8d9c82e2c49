/*
 * Tests the order screen's four tab fragments against the seed user's five orders, one in each
 * state, on the test server. A test opens the screen on a chosen tab through the static
 * OrderManageActivity.currentP, which an after-method resets. The controller is kept so tests can
 * pause, resume or destroy the screen to force reloads. Rows are rebuilt through each adapter's
 * getView to read their state labels and buttons. The server is asked directly through status for
 * an order's state after an action. Two tests move an unpaid order's pay deadline so that the
 * tab's timer closes it without waiting.
 */
package cn.welbedor.global.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.LogisticsActivity;
import cn.welbedor.global.activity.order.ObligationActivity;
import cn.welbedor.global.activity.order.SucceDealActivity;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.fragment.orders.AllOrderFragment;
import cn.welbedor.global.fragment.orders.NoShipmentFragment;
import cn.welbedor.global.fragment.orders.ObligationFragment;
import cn.welbedor.global.fragment.orders.WaitReceiveFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderManageActivityTest extends MallTest {

    /** The seed user's orders, one in each state: unpaid, paid, shipped, received, closed. */
    public static final String UNPAID = "202612140930000001", PAID = "202612120930000002", SHIPPED = "202612100930000003",
            DONE = "202612010930000004", CLOSED = "202612050930000005";

    /**
     * Set by open and replaced on each call; tests drive the screen's lifecycle through it.
     */
    private ActivityController<OrderManageActivity> controller;

    @After
    public void firstTabAgain() {
        // currentP is static and outlives the test, so it is put back to the first tab.
        OrderManageActivity.currentP = 0;
    }

    private OrderManageActivity open(int tab) {
        logInSeedUser();
        // Assigned before the activity is built so the screen opens on that tab.
        OrderManageActivity.currentP = tab;
        controller = Robolectric.buildActivity(OrderManageActivity.class, new Intent()).setup();
        settle();
        return controller.get();
    }

    private static Fragment tab(OrderManageActivity a, Class<? extends Fragment> type) {
        // Returns the first fragment of the type and fails with its name when no such tab was
        // created.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    private static ListView list(OrderManageActivity a, Class<? extends Fragment> type) {
        return tab(a, type).getView().findViewById(R.id.lv_oderAll);
    }

    private static View row(ListView l, int i) {
        // Passing no view to reuse builds a fresh row on every call, so no two calls share a row
        // view.
        return l.getAdapter().getView(i, null, l);
    }

    /** Each row's state label. */
    private static List<String> rows(ListView l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            out.add(((TextView) row(l, i).findViewById(R.id.tv_statue)).getText().toString());
        }
        return out;
    }

    /** The order's pay_status as the server now holds it, or its answer when it has none. */
    public static String status(String orderno) throws IOException {
        // The request runs at once on the calling thread. With an OK code the first order's
        // pay_status is returned, otherwise the server's description, which tests compare with
        // error texts.
        OrderDetail d = HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token, orderno).execute().body();
        return d.code.equals(MallServer.OK) ? d.object.get(0).pay_status : d.description;
    }

    /**
     * Requires that the latest dialog is an AlertDialog; clicks its positive button.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tabsListOrdersByStateAndRowsOpenTheirScreens() {
        OrderManageActivity a = open(1);
        ListView all = list(a, AllOrderFragment.class), unpaid = list(a, ObligationFragment.class),
                paid = list(a, NoShipmentFragment.class), shipped = list(a, WaitReceiveFragment.class);
        // The screen opens on tab 1, but all four tabs load, so every list is waited for.
        waitFor(() -> all.getCount() > 0 && unpaid.getCount() > 0 && paid.getCount() > 0 && shipped.getCount() > 0);
        // "全部" holds the orders past buying, whose row buttons (delete, buy again) fit them.
        assertEquals(List.of("申请退款", "交易关闭", "已完成"), rows(all));
        assertEquals(List.of("待付款"), rows(unpaid));
        assertEquals(List.of("已付款"), rows(paid));
        assertEquals(List.of("已发货"), rows(shipped));
        // The unpaid row shows the shop, the product, the amount paid and the item count.
        assertTrue(texts(row(unpaid, 0)).containsAll(List.of("云品优选旗舰店", "云南普洱茶饼 357g", "实付178.00", "共1件商品")));

        row(unpaid, 0).findViewById(R.id.btn_pay).performClick();
        Intent pay = nextStarted(a);
        assertEquals(ObligationActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(UNPAID, pay.getStringExtra("orderNum"));
        // On the shipped tab btn_delete opens logistics with the tracking number and carrier.
        row(shipped, 0).findViewById(R.id.btn_delete).performClick();
        Intent logistics = nextStarted(a);
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("SF1000000001", logistics.getStringExtra("no"));
        assertEquals("shunfeng", logistics.getStringExtra("type"));
        // Position 2 of the all tab is the done order, which opens SucceDealActivity.
        all.performItemClick(row(all, 2), 2, 2);
        Intent done = nextStarted(a);
        assertEquals(SucceDealActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DONE, done.getStringExtra("orderNum"));
    }

    @Test
    public void cancelOnUnpaidTabClosesTheOrderAndLeavesTheEmptyView() throws IOException {
        OrderManageActivity a = open(1);
        ListView unpaid = list(a, ObligationFragment.class);
        waitFor(() -> unpaid.getCount() == 1);
        row(unpaid, 0).findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        View empty = tab(a, ObligationFragment.class).getView().findViewById(R.id.rl_empty_order);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The server now holds the order with pay_status "9".
        assertEquals("9", status(UNPAID));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // The empty view's button returns to Main2Activity marked as coming from "cartShop".
        click(empty.findViewById(R.id.btn_goShop));
        Intent home = nextStarted(a);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("cartShop", home.getStringExtra("from"));
    }

    @Test
    public void deleteOnAllTabOnlyForDoneOrClosedOrders() throws IOException {
        OrderManageActivity a = open(0);
        ListView all = list(a, AllOrderFragment.class);
        waitFor(() -> all.getCount() == 3);
        row(all, 0).findViewById(R.id.btn_delete).performClick();   // refund under way: no delete
        // The refund row's button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        row(all, 1).findViewById(R.id.btn_delete).performClick();   // closed
        confirmDialog();
        waitFor(() -> all.getCount() == 2);
        assertEquals(List.of("申请退款", "已完成"), rows(all));
        // The closed order is gone from the server, so status returns the server's description
        // instead.
        assertEquals("订单不存在", status(CLOSED));
    }

    @Test
    public void allTabRowReusedForAnotherStateShowsThatStatesButtons() {
        OrderManageActivity a = open(0);
        ListView all = list(a, AllOrderFragment.class);
        waitFor(() -> all.getCount() == 3);                    // refund, closed, done
        // A fresh view for position 1, the closed order, is then passed as the view to reuse for
        // position 2 and for position 0. Each time its texts must equal a fresh row's.
        View reused = all.getAdapter().getView(1, null, all);
        all.getAdapter().getView(2, reused, all);               // the closed row's views for the done order
        assertEquals(texts(row(all, 2)), texts(reused));
        // A value of 0 means the delete button no longer has its ALIGN_PARENT_RIGHT rule.
        assertEquals(0, ((RelativeLayout.LayoutParams) reused.findViewById(R.id.btn_delete).getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        all.getAdapter().getView(0, reused, all);               // and for the refund under way
        assertEquals(texts(row(all, 0)), texts(reused));
        // The texts are the failure message: reused for the refund row, the view shows buy again
        // and no delete.
        assertTrue(texts(reused).toString(), texts(reused).contains("再次购买") && !texts(reused).contains("删除订单"));
    }

    @Test
    public void confirmReceiptOnWaitReceiveTabMovesTheOrderOut() throws IOException {
        OrderManageActivity a = open(3);
        ListView shipped = list(a, WaitReceiveFragment.class);
        waitFor(() -> shipped.getCount() == 1);
        row(shipped, 0).findViewById(R.id.btn_pay).performClick();
        settle();
        // Confirming receipt sets pay_status "4" and empties the shipped list.
        assertEquals("4", status(SHIPPED));
        assertEquals(0, shipped.getAdapter().getCount());
    }

    @Test
    public void remindOnNoShipmentTabReachesTheServer() {
        OrderManageActivity a = open(2);
        ListView paid = list(a, NoShipmentFragment.class);
        waitFor(() -> paid.getCount() == 1);
        row(paid, 0).findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one notice request reaches the server.
        assertEquals(1, server().calls("Order/notice"));
    }

    @Test
    public void reloadAfterLoadMoreDoesNotRepeatAPage() throws IOException {
        logInSeedUser();
        // Five more unpaid orders are made through the API, giving six with the seed's one. The
        // first page shows five and load-more brings the sixth.
        for (int i = 0; i < 5; i++) {
            Map<String, String> m = new HashMap<>();
            m.put("address_id", "");
            m.put("pro_id", "1");
            m.put("spec_id", "11");
            m.put("total", "1");
            m.put("coupon_id", "0");
            assertEquals(MallServer.OK, HttpClient.createRequest(HttpTask.class).orderno(MainApplication.token, m).execute().body().code);
        }
        OrderManageActivity a = open(1);
        ListView unpaid = list(a, ObligationFragment.class);
        waitFor(() -> unpaid.getCount() == 5);
        ((ObligationFragment) tab(a, ObligationFragment.class)).onLoadMore();
        // 600 ms of looper time lets load-more's delayed work run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> unpaid.getCount() == 6);

        // Pause and resume reloads the tab. Each order number must appear once, so the reload does
        // not repeat a page already loaded.
        controller.pause().resume();
        settle();
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < unpaid.getAdapter().getCount(); i++) {
            nos.add(((OrderList.ObjectBean.DataBean) unpaid.getAdapter().getItem(i)).orderno);
        }
        assertEquals(nos.toString(), nos.size(), new HashSet<>(nos).size());
    }

    /**
     * Lets the first unpaid order's pay time run out, on the server and in the row the tab holds
     * alike, as if the screen had stayed open that long. A reload after that would find the order
     * closed, so the test waits on no clock and no reload.
     */
    private static void payTimeRunsOut(ListView unpaid) {
        OrderList.ObjectBean.DataBean order = (OrderList.ObjectBean.DataBean) unpaid.getAdapter().getItem(0);
        // gqtime is in seconds. If the deadline is 1000 s ahead, late is 1001, and aging the
        // server's order and moving the local gqtime back by that much puts both 1 s past the
        // deadline.
        long late = order.gqtime - System.currentTimeMillis() / 1000 + 1;
        server().age(order.orderno, late);
        order.gqtime -= late;
    }

    @Test
    public void expiredUnpaidOrderIsClosedOnceByTheTabTimer() throws IOException {
        OrderManageActivity a = open(1);
        ListView unpaid = list(a, ObligationFragment.class);
        waitFor(() -> unpaid.getCount() == 1);
        // Waiting for a new item object ensures the reload has replaced the row before its
        // deadline is moved.
        Object first = unpaid.getAdapter().getItem(0);
        controller.pause().resume();                                  // reloads the tab
        waitFor(() -> unpaid.getAdapter().getItem(0) != first);
        payTimeRunsOut(unpaid);
        // One second of looper time lets the tab's timer tick.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        View empty = tab(a, ObligationFragment.class).getView().findViewById(R.id.rl_empty_order);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("9", status(UNPAID));
        // The timer closes the order with exactly one status change request.
        assertEquals(1, server().calls("Orderv2/changeStatus"));
    }

    @Test
    public void tabsSurviveRepliesAndDelayedLoadsAfterTheScreenIsGone() {
        OrderManageActivity a = open(1);
        waitFor(() -> list(a, ObligationFragment.class).getCount() == 1);
        for (Class<? extends Fragment> type : List.of(AllOrderFragment.class, ObligationFragment.class,
                NoShipmentFragment.class, WaitReceiveFragment.class)) {
            ((cn.welbedor.global.widgets.refresh.PullToRefreshLayout.onRefreshListener) tab(a, type)).onRefresh();
        }
        controller.pause().resume();              // list requests under way
        controller.pause().stop().destroy();      // views unbound before the replies and the 600 ms loads
        settle();
        // These 600 ms run the tabs' delayed loads after the screen is destroyed; passing means
        // nothing throws.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        settle();
    }

    @Test
    public void cancelAnOrderThatTheTimerClosedWhileTheDialogWasOpen() throws IOException {
        OrderManageActivity a = open(1);
        ListView unpaid = list(a, ObligationFragment.class);
        waitFor(() -> unpaid.getCount() == 1);
        // The cancel dialog is left open while the timer closes the order.
        row(unpaid, 0).findViewById(R.id.btn_delete).performClick();
        payTimeRunsOut(unpaid);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitFor(() -> unpaid.getAdapter().getCount() == 0);       // closed by the timer
        confirmDialog();
        // Confirming afterwards gets the server's refusal as a toast, and the order stays in state
        // "9".
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", status(UNPAID));
    }

    @Test
    public void serverErrorOnTheTabsShowsItAndKeepsTheRows() {
        OrderManageActivity a = open(1);
        ListView all = list(a, AllOrderFragment.class), unpaid = list(a, ObligationFragment.class),
                shipped = list(a, WaitReceiveFragment.class);
        waitFor(() -> all.getCount() == 3 && unpaid.getCount() == 1 && shipped.getCount() == 1);
        // Paths break only after all rows are loaded. Cancel, confirm receipt, a reload and a
        // refresh then all fail, and every list keeps its rows.
        server().breakPaths();
        row(unpaid, 0).findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        waitForToast("服务器故障");
        row(shipped, 0).findViewById(R.id.btn_pay).performClick();
        controller.pause().resume();
        ((AllOrderFragment) tab(a, AllOrderFragment.class)).onRefresh();
        // 600 ms lets the refresh's delayed load run and fail.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitForToast("服务器或网络异常");
        assertEquals(3, all.getCount());
        assertEquals(1, unpaid.getCount());
        assertEquals(1, shipped.getCount());
    }
}
