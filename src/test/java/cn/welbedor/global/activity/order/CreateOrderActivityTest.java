/*
 * Tests checkout from the server-side cart. Unpaid orders are counted through the order-list API
 * before and after a submit. The address picker's result is handed back to the checkout page by
 * hand. The tests check the refusals for abroad goods without certification and for a missing
 * address, and that submit still works after failed reloads. The certification flag lives on the
 * shared PersonManager instance, so each test sets it first and the test that raises it lowers it
 * again.
 */
package cn.welbedor.global.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.personalCenter.AddressManageActivity;
import cn.welbedor.global.activity.personalCenter.CertificationActivity;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.PersonManager;
import mallserver.MallServer;

import static cn.welbedor.global.activity.personalCenter.CartShopping1ActivityTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateOrderActivityTest extends MallTest {

    /** The user's orders in a pay state as "orderno:shop" lines. */
    public static List<String> orders(String payStatus) {
        // Reads page 0, up to 50 rows, of the logged-in user's orders in the given pay state
        // through the app's own HTTP interface. Only the first object element's data is read. A
        // null data list gives an empty result. Callers split entries on ":" to get the order
        // number and treat element 0 as the order just made.
        Map<String, String> map = new HashMap<>();
        map.put("pay_status", payStatus);
        map.put("PageIndex", "0");
        map.put("PageSize", "50");
        OrderList l = execute(HttpClient.createRequest(HttpTask.class).orderList(MainApplication.token, map));
        List<String> out = new ArrayList<>();
        if (l.object.get(0).data != null) {
            for (OrderList.ObjectBean.DataBean d : l.object.get(0).data) {
                out.add(d.orderno + ":" + d.shop_name);
            }
        }
        return out;
    }

    @Test
    public void cartOrderWithPickedAddressOpensUnpaidTab() {
        logInSeedUser();
        // Clears the certification flag so the test starts uncertified, whatever an earlier test
        // left on the shared instance.
        PersonManager.getInstance().getPersonInfo().identity = false;
        // The two products come from two shops, so the confirm page lists both shop names and one
        // submit makes two orders.
        addToCart("1", "11", 1);
        addToCart("9", "91", 2);
        // The unpaid count is taken first so the later check is relative to orders other tests may
        // have left.
        int unpaid = orders("1").size();
        CreateOrderActivity order = start(CreateOrderActivity.class, new Intent());
        // A filled total price shows that the confirm data has loaded.
        waitFor(() -> text(order, R.id.tv_total_price_value).length() > 0);
        assertTrue(text(order, R.id.tv_receiving).startsWith("浙江省 杭州市"));
        List<String> shown = texts(order.findViewById(R.id.mlv_affirm_order));
        assertTrue(shown.toString(), shown.contains("云品优选旗舰店") && shown.contains("全球购直营店"));

        // Tapping the address opens the address manager for a result. Clicking its row 1 finishes
        // it, and that result is passed back with receiveResult so the checkout page shows the
        // second address.
        order.findViewById(R.id.rl_have_address).performClick();
        Intent pick = nextStarted(order);
        assertEquals(AddressManageActivity.class.getName(), pick.getComponent().getClassName());
        AddressManageActivity manage = start(AddressManageActivity.class, pick);
        ListView list = manage.findViewById(R.id.lv_adress);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(manage.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        waitFor(() -> text(order, R.id.tv_receiving).startsWith("新疆维吾尔自治区"));

        // The submit finishes the page and opens order management. It must leave two more unpaid
        // orders and an empty server cart. The newest order must also carry the picked province.
        order.findViewById(R.id.tv_affirm_order).performClick();
        waitFor(order::isFinishing);
        Intent next = nextStarted(order);
        assertEquals(OrderManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid + 2, orders("1").size());
        assertTrue(serverCart().isEmpty());
        String no = orders("1").get(0).split(":")[0];
        assertEquals("新疆维吾尔自治区", execute(HttpClient.createRequest(HttpTask.class)
                .orderDetail(MainApplication.token, no)).object.get(0).shr_province);

        OrderManageActivity manageOrders = start(OrderManageActivity.class, next);
        // Order management opened with the checkout's intent must land on the 待付款 tab.
        int tab = ((ViewPager) manageOrders.findViewById(R.id.actvt_order_manage_view_pager)).getCurrentItem();
        assertEquals("待付款", ((TabLayout) manageOrders.findViewById(R.id.actvt_order_manage_tab_layout)).getTabAt(tab).getText());
    }

    @Test
    public void submitNeedsCertificationForAbroadGoodsAndAnAddress() {
        logInSeedUser();
        PersonManager.getInstance().getPersonInfo().identity = false;
        addToCart("7", "71", 1);   // abroad
        int unpaid = orders("1").size();
        CreateOrderActivity order = start(CreateOrderActivity.class, new Intent());
        waitFor(() -> text(order, R.id.tv_total_price_value).length() > 0);
        // Submitting while uncertified shows a dialog. Its positive button leads to the
        // certification page once the main looper runs the posted work, and no order is made.
        order.findViewById(R.id.tv_affirm_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CertificationActivity.class.getName(), nextStarted(order).getComponent().getClassName());
        settle();
        assertEquals(unpaid, orders("1").size());

        // No address: the prompt shows and submit is refused, even once certified.
        PersonManager.getInstance().getPersonInfo().identity = true;
        // Deletes the two addresses the manager listed above, so the page has no address to use.
        for (String id : new String[]{"1", "2"}) {
            assertEquals(MallServer.OK, execute(HttpClient.createRequest(HttpTask.class).deleteAddress(MainApplication.token, id)).code);
        }
        CreateOrderActivity bare = start(CreateOrderActivity.class, new Intent());
        waitFor(() -> bare.findViewById(R.id.tv_null_address).isShown());
        bare.findViewById(R.id.tv_affirm_order).performClick();
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        settle();
        // Nothing is started and the unpaid count is unchanged, so the refusal happens before any
        // request.
        assertNull(nextStarted(bare));
        assertEquals(unpaid, orders("1").size());
        PersonManager.getInstance().getPersonInfo().identity = false;
    }

    @Test
    public void failedReloadsLeaveTheShownAddressToSubmit() {
        logInSeedUser();
        PersonManager.getInstance().getPersonInfo().identity = false;
        addToCart("1", "11", 1);
        int unpaid = orders("1").size();
        // A controller is used so the test can drive pause and resume, and each resume reloads the
        // page.
        ActivityController<CreateOrderActivity> c = Robolectric.buildActivity(CreateOrderActivity.class, new Intent()).setup();
        CreateOrderActivity order = c.get();
        waitFor(() -> text(order, R.id.tv_receiving).startsWith("浙江省 杭州市"));
        String token = MainApplication.token;
        // An unusable token makes the first reload fail. The real token is restored before the
        // next step.
        MainApplication.token = "expired";
        c.pause().resume();                          // refused: not logged in
        settle();
        MainApplication.token = token;
        // Only the confirm-order path is broken, so the second reload ends in the 服务器异常 toast. The
        // submit must still succeed with the address shown before, adding exactly one unpaid
        // order.
        server().breakPaths("Orderv2/carConfirmOrder");
        c.pause().resume();
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        order.findViewById(R.id.tv_affirm_order).performClick();
        waitFor(order::isFinishing);
        assertEquals(unpaid + 1, orders("1").size());
    }
}
