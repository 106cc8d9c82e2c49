/*
 * Exercises PersonCenterActivity and the older MyFragment tab against the test server. Each test
 * logs in, or deliberately does not, opens the screen and waits for the profile and order
 * counters, then checks where every header link, order tab and grid cell leads and with which
 * extras. Other tests hold back or break the server to show that a screen left before its answer
 * arrives, or one that gets server errors, keeps running. PersonManager's cached profile is shared
 * across tests, so it is emptied before each one.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.CollectActivity;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.loginAndRegister.WebActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.activity.order.ListAfterActivity;
import cn.welbedor.global.activity.order.LogisticsActivity;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.fragment.main.MyFragment;
import cn.welbedor.global.utils.PersonManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonCenterTest extends MallTest {

    /**
     * Without this, a profile cached by an earlier test could satisfy the name checks before any
     * fetch.
     */
    @Before
    public void freshProfile() {
        PersonManager.getInstance().setPersonInfo(new Person());
    }

    @Test
    public void showsProfileCountersAndRecentLogistics() {
        logInSeedUser();
        PersonCenterActivity a = start(PersonCenterActivity.class, new Intent());
        // The wait covers both the name and the receive counter becoming visible, so all the
        // seeded values are in place before they are read.
        waitFor(() -> text(a, R.id.tv_name).equals("小明") && a.findViewById(R.id.tv_receive_num).getVisibility() == View.VISIBLE);
        assertEquals("银卡会员", text(a, R.id.tv_vip));
        assertEquals(32, ((ProgressBar) a.findViewById(R.id.pb_progress)).getProgress());
        assertEquals("1", text(a, R.id.tv_pay_num));
        assertEquals("1", text(a, R.id.tv_send_num));
        assertEquals("1", text(a, R.id.tv_receive_num));

        AdapterView<?> logistics = a.findViewById(R.id.lv_wuliu);
        assertEquals(1, logistics.getAdapter().getCount());
        // The one seeded shipment opens LogisticsActivity with its number and carrier in the no
        // and type extras.
        logistics.performItemClick(null, 0, 0);
        Intent next = nextStarted(a);
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1000000001", next.getStringExtra("no"));
        assertEquals("shunfeng", next.getStringExtra("type"));
    }

    @Test
    public void leavingBeforeTheProfileArrivesOrAServerErrorKeepsTheAppAlive() {
        logInSeedUser();
        synchronized (server()) {   // the server answers only after the screen is gone
            ActivityController<PersonCenterActivity> left = Robolectric.buildActivity(PersonCenterActivity.class).setup();
            left.pause().stop().destroy();
        }
        // The wait only ends if the late answer is still stored into PersonManager after the
        // screen was destroyed; settle then lets any remaining callbacks run against the dead
        // screen.
        waitFor(() -> "小明".equals(PersonManager.getInstance().getPersonInfo().user_name));
        settle();

        PersonManager.getInstance().setPersonInfo(new Person());
        // With every path failing, the requests report two different toasts, and the screen stays
        // open.
        server().breakPaths();
        PersonCenterActivity a = start(PersonCenterActivity.class, new Intent());
        waitFor(() -> ShadowToast.showedToast("服务器或网络异常") && ShadowToast.showedToast("服务器异常"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void linksAndGridCellsOpenTheirScreens() {
        logInSeedUser();
        PersonCenterActivity a = start(PersonCenterActivity.class, new Intent());
        int[] orderTabs = {R.id.tv_order, R.id.tv_pay, R.id.tv_send, R.id.tv_receive};
        for (int i = 0; i < orderTabs.length; i++) {
            click(a.findViewById(orderTabs[i]));
            assertEquals(OrderManageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            // Each order tab passes its index, 0 to 3 in the order listed, through the static
            // OrderManageActivity.currentP.
            assertEquals(i, OrderManageActivity.currentP);
        }
        int[] views = {R.id.circleImageView, R.id.iv_message, R.id.iv_setting};
        Class<?>[] screens = {PersonalDataActivity.class, MessageCenterActivity.class, SettingActivity.class};
        for (int i = 0; i < views.length; i++) {
            click(a.findViewById(views[i]));
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }

        AdapterView<?> grid = a.findViewById(R.id.gridview);
        Class<?>[] cells = {CollectActivity.class, CartShopping1Activity.class, DiscountCouponActivity.class,
                WebThemeActivity.class, WebThemeActivity.class, AddressManageActivity.class, WebActivity.class,
                ListAfterActivity.class};
        // Cells 3 and 4 both open WebThemeActivity and are told apart only by the flag extra; the
        // other cells carry none.
        String[] flags = {null, null, null, "0", "3", null, null, null};
        for (int i = 0; i < cells.length; i++) {
            grid.performItemClick(null, i, i);
            Intent next = nextStarted(a);
            assertEquals(cells[i].getName(), next.getComponent().getClassName());
            assertEquals(flags[i], next.getStringExtra("flag"));
        }
        // Cell 8 opens no screen; it shows a dialog with the service phone number instead.
        grid.performItemClick(null, 8, 8);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).toString().contains("400-000-0000"));
    }

    @Test
    public void loggedOutClosesAndLinksAskForLogin() {
        PersonCenterActivity a = start(PersonCenterActivity.class, new Intent());
        // Logged out, the screen finishes at once, yet its views still handle clicks, and both the
        // settings link and the first grid cell go to login.
        assertTrue(a.isFinishing());
        click(a.findViewById(R.id.iv_setting));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        ((AdapterView<?>) a.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        logInSeedUser();
        PersonCenterActivity a = start(PersonCenterActivity.class, new Intent());
        AdapterView<?> grid = a.findViewById(R.id.gridview);
        for (int cell : new int[]{3, 4}) {
            grid.performItemClick(null, cell, cell);
            Intent next = nextStarted(a);
            WebThemeActivity page = start(WebThemeActivity.class, next);
            WebView web = page.findViewById(R.id.webView);
            // The page loads exactly the url extra it was given; the page from cell 4 also sends
            // the login token in the token_secret header.
            assertEquals(next.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
            if (cell == 4) {
                assertEquals(cn.welbedor.global.MainApplication.token,
                        shadowOf(web).getLastAdditionalHttpHeaders().get("token_secret"));
            }
        }
        grid.performItemClick(null, 6, 6);
        // The FAQ cell opens WebActivity with a fixed title and page rather than WebThemeActivity.
        WebActivity faq = start(WebActivity.class, nextStarted(a));
        assertEquals("常见问题", text(faq, R.id.tv_web_title));
        assertEquals("http://www.shop.example/H5/usual_question.html",
                shadowOf((WebView) faq.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void olderMyTabShowsAServerErrorAndLeavingBeforeItIsSafe() {
        logInSeedUser();
        server().breakPaths();
        // MyFragment is hosted in a bare FragmentActivity, since it only needs a support fragment
        // manager.
        android.support.v4.app.FragmentManager fm = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class)
                .setup().get().getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        waitFor(() -> ShadowToast.showedToast("服务器异常"));
        // The second fragment is removed before its failing request answers; the test passes if
        // settle runs the late callback without throwing.
        MyFragment left = new MyFragment();
        fm.beginTransaction().add(android.R.id.content, left).commitNow();
        fm.beginTransaction().remove(left).commitNow();
        settle();
    }
}
