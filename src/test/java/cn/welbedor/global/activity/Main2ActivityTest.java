/*
 * Exercises the home screen Main2Activity and two older home fragments under Robolectric against
 * the test server. Each test starts a screen and waits for the replies to bind. It then drives
 * taps, pull drags, back keys or network changes, and reads adapter counts or the next started
 * intent. Static state on MainApplication and PersonManager is read by the activity at start, so a
 * before-method resets it. Private helpers host a fragment in a bare activity and remove it again,
 * simulate a pull drag, and find the first view of a type depth first.
 */
package cn.welbedor.global.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.fragment.main.MainFragment;
import cn.welbedor.global.fragment.main.MainFragment1;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Main2ActivityTest extends MallTest {

    @Before
    public void noCachedProfile() {
        // Each test starts with an empty Person and no pending popup, so a profile or popup left
        // by an earlier test cannot show.
        PersonManager.getInstance().setPersonInfo(new Person());
        MainApplication.isHavaActivity = false;
    }

    @Test
    public void loadMoreAppendsThePageAndRefreshStartsAgain() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        RecyclerView columns = home.findViewById(R.id.rv_main);
        // Page 0 of the columns holds ten themes.
        waitFor(() -> columns.getAdapter().getItemCount() == 10);

        pull(home, -600);   // up: the seed holds 11 themes, page 1 brings the 11th
        waitFor(() -> columns.getAdapter().getItemCount() == 11);
        pull(home, -600);   // page 2 is empty: nothing is added
        settle();
        assertEquals(11, columns.getAdapter().getItemCount());

        pull(home, 600);    // down: back to page 0 alone
        waitFor(() -> columns.getAdapter().getItemCount() == 10);
    }

    @Test
    @Config(instrumentedPackages = "cn.welbedor.global.utils")   // ACache's clock follows Robolectric's
    public void cachedHeaderServesTheNextVisitUntilItExpires() {
        Main2Activity first = start(Main2Activity.class, new Intent());
        waitFor(() -> ((RecyclerView) first.findViewById(R.id.rv_main)).getAdapter().getItemCount() == 10);
        // The first visit fetches the header once.
        assertEquals(1, server().calls("index/indexTop"));

        start(Main2Activity.class, new Intent());
        // A second visit within the expiry binds the header from the cache, so the request count
        // stays at 1.
        assertEquals(1, server().calls("index/indexTop"));

        ShadowSystemClock.advanceBy(31, TimeUnit.DAYS);   // the header is kept 30 days
        start(Main2Activity.class, new Intent());
        // After 31 simulated days the cached header is stale, so the third visit requests it
        // again.
        waitFor(() -> server().calls("index/indexTop") == 2);
    }

    @Test
    public void headerTilesBannerAndHeadlineOpenTheirPages() {
        // the headline runs only while isHavaActivity is set, which the popup's answer clears:
        // a second visit binds the cached header before any answer comes
        Main2Activity first = start(Main2Activity.class, new Intent());
        // Waiting until the first visit has cached its banner lets the second visit bind the
        // header from the cache.
        waitFor(() -> ACache.get(first).getAsObject("banner1") != null);
        // The flag is set only after the first visit, so that visit's popup answer cannot clear it
        // before the second visit binds.
        MainApplication.isHavaActivity = true;
        Main2Activity home = start(Main2Activity.class, new Intent());
        ViewGroup headline = home.findViewById(R.id.tv_headline);
        waitFor(() -> headline.getChildCount() > 0);

        home.findViewById(R.id.iv_city1).performClick();
        Intent city = nextStarted(home);
        assertEquals(CityActivity1.class.getName(), city.getComponent().getClassName());
        // The first city tile passes classId "1".
        assertEquals("1", city.getStringExtra("classId"));
        // Settling between taps keeps the next read intent the fourth tile's.
        settle();
        home.findViewById(R.id.iv_city4).performClick();
        assertEquals(GoodsActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        headline.getChildAt(0).performClick();
        Intent news = nextStarted(home);
        assertEquals(WebThemeActivity.class.getName(), news.getComponent().getClassName());
        // The headline opens a web page with flag "0" and a news url, where articles use flag "1".
        assertEquals("0", news.getStringExtra("flag"));
        assertTrue(news.getStringExtra("url").endsWith("/web/news/1"));

        // the banner's pages route by type: "1" a goods page, "2" a column
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.icv_home_banner)).getChildAt(0);
        // The map is keyed by short class name, so each target keeps the id of the last banner
        // page routing to it; goods pages carry proId and columns carry themeId.
        java.util.Map<String, String> opened = new java.util.HashMap<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent page = nextStarted(home);
            opened.put(page.getComponent().getShortClassName(),
                    page.hasExtra("proId") ? page.getStringExtra("proId") : page.getStringExtra("themeId"));
        }
        assertEquals("1", opened.get(".activity.GoodsDetailActivity"));
        assertEquals("2", opened.get(".activity.ColumnRecommendActivity"));
    }

    @Test
    public void footerOpensItsPagesAndTheCrowdBehindLogin() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        RecyclerView goods = home.findViewById(R.id.rv_home_territory);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        // Laying out the whole window gives the footer list its child rows, so getChildAt(0)
        // returns the first goods row.
        layout(home.getWindow().getDecorView());

        goods.getChildAt(0).performClick();
        Intent product = nextStarted(home);
        assertEquals(GoodsDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("proId"));
        home.findViewById(R.id.iv_impress_bigimg).performClick();
        Intent article = nextStarted(home);
        assertEquals("1", article.getStringExtra("id"));
        assertEquals("1", article.getStringExtra("flag"));
        settle();

        home.findViewById(R.id.iv_one_img).performClick();   // activity type "2": the crowd page
        // While logged out, the crowd tile leads to the login page.
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        settle();
        // Only the flag is set, with no token, and the same tile then opens the crowd page.
        MainApplication.isLogin = true;
        home.findViewById(R.id.iv_one_img).performClick();
        assertEquals(CrowdActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void serverErrorsLeaveTheHomeUsable() {
        logInSeedUser();
        server().breakPaths();
        Main2Activity home = start(Main2Activity.class, new Intent());
        // With every path failing, the button is still shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_new).getVisibility());
        // Clearing started activities lets the null check below see only what this tap starts.
        shadowOf(home).clearNextStartedActivities();
        click(home.findViewById(R.id.btn_new));   // no footer yet: no parts page to open
        assertEquals(null, nextStarted(home));
    }

    @Test
    public void noNetworkShowsTheEmptyViewAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline start.
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Main2Activity home = start(Main2Activity.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_null).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ptrl_refresh).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Retry with the network back loads the ten columns and swaps the two views' visibility
        // back.
        home.findViewById(R.id.btn_refresh).performClick();
        RecyclerView columns = home.findViewById(R.id.rv_main);
        waitFor(() -> columns.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, home.findViewById(R.id.rl_null).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ptrl_refresh).getVisibility());
    }

    @Test
    public void drawerShowsTheUserAndOpensItsLinks() {
        logInSeedUser();
        Main2Activity home = start(Main2Activity.class, new Intent());
        TextView name = home.findViewById(R.id.tv_name);
        // getText returns a CharSequence, hence contentEquals.
        waitFor(() -> "小明".contentEquals(name.getText()));
        assertEquals("银卡会员", ((TextView) home.findViewById(R.id.tv_vip)).getText().toString());

        home.findViewById(R.id.tv_coupon).performClick();
        Intent coupons = nextStarted(home);
        assertEquals(DiscountCouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("home", coupons.getStringExtra("in"));
    }

    @Test
    public void unknownTokenLogsTheDrawerOut() {
        // The server does not know this token, so the profile request fails and the activity
        // clears isLogin. The order link then sends the user to login.
        MainApplication.token = "no-such-token";
        MainApplication.isLogin = true;
        Main2Activity home = start(Main2Activity.class, new Intent());
        waitFor(() -> !MainApplication.isLogin);

        home.findViewById(R.id.tv_order).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void activityPopupShowsOnceAndOpensItsPage() {
        MainApplication.isHavaActivity = true;
        Main2Activity home = start(Main2Activity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The flag is cleared as soon as the popup shows, so a later start would not show it
        // again.
        assertFalse(MainApplication.isHavaActivity);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's pager is found by type within the dialog's decor view.
        ViewPager pager = find(popup.getWindow().getDecorView(), ViewPager.class);
        assertNotNull(pager);
        pager.getChildAt(0).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebThemeActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/web/popup"));
        // A second of looper time lets the popup close after it has opened its page.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitFor(() -> !popup.isShowing());
    }

    @Test
    public void twoBackPressesWithinThreeSecondsLeave() {
        Main2Activity home = start(Main2Activity.class, new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press arms the exit, and 3000 ms later that window is over. The second press
        // only arms it again, and the third, with no time between, finishes the activity.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void olderHomeBannerOpensWhatItShowsAndLeavingEarlyIsSafe() {
        MainFragment home = new MainFragment();
        FragmentActivity a = host(home);
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.icv_home_banner)).getChildAt(0);
        // Banner pages are the ViewPager's children; a set collects their targets since several
        // pages can open the same screen.
        waitFor(() -> banner.getChildCount() > 0);   // nothing cached: the banner came from the network
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            opened.add(nextStarted(a).getComponent().getShortClassName());
        }
        assertTrue(opened.contains(".activity.GoodsDetailActivity"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        home.onRefresh();   // offline, and the screen is left within the refresh's delay
        // The network is turned off after the refresh has started, so its delayed work runs
        // offline and after the fragment is gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        leave(home);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The network is restored for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(wifi);

        server().breakPaths();
        host(new MainFragment());
        // With broken paths a hosted fragment shows the error toast; the next one is removed
        // before its failures arrive, and passing means nothing throws.
        waitForToast("服务器故障");
        MainFragment left = new MainFragment();
        host(left);
        leave(left);   // the failures come after the screen is left
        settle();
    }

    @Test
    public void olderHomeTabSurvivesServerErrorsAndLeavingBeforeTheReplies() {
        server().breakPaths();
        host(new MainFragment1());
        waitForToast("服务器或网络异常");
        MainFragment1 left = new MainFragment1();
        host(left);
        leave(left);
        settle();

        // Restoring the server's paths makes the next replies succeed, arriving after the fragment
        // is removed.
        server().reset();
        left = new MainFragment1();
        host(left);
        leave(left);   // the replies come after the screen is left
        settle();
        MainFragment1 tab = new MainFragment1();
        host(tab);
        // The visible image marks the tab as bound from a successful reply.
        waitFor(() -> tab.getView().findViewById(R.id.iv_one_img).getVisibility() == View.VISIBLE);
    }

    /** Places an older home fragment, which nothing hosts, in a plain activity, without waiting for its replies. */
    private static FragmentActivity host(Fragment f) {
        // setup runs the activity through create, start and resume. commitNow adds the fragment at
        // once, so its view exists when this returns.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static void leave(Fragment f) {
        // commitNow removes the fragment at once, so any reply still pending reaches a fragment
        // that is no longer attached.
        f.getFragmentManager().beginTransaction().remove(f).commitNow();
    }

    /** Drags the pull-to-refresh layout by dy (negative: up, for more) and lets it go. */
    private static void pull(Main2Activity home, int dy) {
        PullToRefreshLayout layout = home.findViewById(R.id.ptrl_refresh);
        ScrollView content = find(layout, ScrollView.class);
        // The content is scrolled to its bottom for an upward drag and to its top for a downward
        // one, matching the edge each gesture starts from.
        content.scrollTo(0, dy < 0 ? content.getChildAt(0).getHeight() : 0);
        long t = SystemClock.uptimeMillis();
        float y = 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The drag goes down at y 400 and then moves in ten equal steps, 10 ms apart, to 400 +
            // dy. For dy -600 each step is -60 and the last reaches -200. Release comes at 120 ms,
            // followed by 500 ms of looper time for the layout's reaction.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Searches depth first in pre-order, root included, and returns the first view of the type or
     * null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
