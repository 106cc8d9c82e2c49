/*
 * Robolectric tests for older goods screens: each fragment is attached straight to a bare
 * FragmentActivity, or the banner adapter to a bare ViewPager, and then driven by clicks, page
 * changes, fake drags and recreation. Results are read from the activities the shadows record as
 * started, adapter counts, the latest toast and the cart held by the test server. Helpers
 * inherited from MallTest (settle, waitFor, server, logInSeedUser, serverCart, texts, click)
 * supply the waiting and the test server.
 */
package cn.welbedor.global.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.GoodsPagerActivity;
import cn.welbedor.global.adapters.MainBannerAdapter;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.beans.Product;
import cn.welbedor.global.fragment.main.GoodsFragment;
import cn.welbedor.global.fragment.main.GoodsFragment1;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older goods screens that nothing hosts, each placed in a plain activity. */
public class OlderGoodsFragmentsTest extends MallTest {

    /**
     * Adds the fragment to the activity's content view with commitNow, so its view exists when
     * this returns and callers can use getView() at once; the tag may be null.
     */
    private static FragmentActivity host(Fragment f, String tag) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f, tag).commitNow();
        settle();
        return a;
    }

    @Test
    public void goodsFragmentOpensCategoryPager() {
        GoodsFragment f = new GoodsFragment();
        FragmentActivity a = host(f, null);
        GridView grid = f.getView().findViewById(R.id.gridview);
        // The grid is filled from a request, so the click waits until it holds four categories;
        // position 0 is then clicked with a null view.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsPagerActivity.class.getName(), next.getComponent().getClassName());
        next.setClass(RuntimeEnvironment.getApplication(), GoodsPagerActivity.class);
        ActivityController<GoodsPagerActivity> c = Robolectric.buildActivity(GoodsPagerActivity.class, next).setup();
        c.windowFocusChanged(true);
        ViewPager vp = c.get().findViewById(R.id.vp_translation);
        assertEquals(4, vp.getAdapter().getCount());
        // Page titles count from 1: page 0 shows suffix 1, and page 2, selected below, shows 3.
        assertEquals("[茶饮冲调好物 1]", texts(c.get().findViewById(R.id.fitv_anima_text)).toString());
        vp.setCurrentItem(2, false);
        settle();
        assertEquals("[茶饮冲调好物 3]", texts(c.get().findViewById(R.id.fitv_anima_text)).toString());
        // Dragging the "more" page in far enough opens the category's goods list.
        assertTrue(vp.beginFakeDrag());
        // From page 2 of 4 (three images plus the "more" page), a leftward drag of 0.6 of the
        // pager's width carries it toward index 3, far enough to trigger the list.
        vp.fakeDragBy(-vp.getWidth() * 0.6f);
        vp.endFakeDrag();
        settle();
        Intent list = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(cn.welbedor.global.activity.GoodsListActivity.class.getName(), list.getComponent().getClassName());
        // The list gets category id "11", the same id the recreation test below sends to the goods
        // list request.
        assertEquals("11", list.getStringExtra("id"));

        // With two images the third page is the "more" page.
        cn.welbedor.global.beans.GoodsPager.ObjectBean two = (cn.welbedor.global.beans.GoodsPager.ObjectBean) next.getSerializableExtra("goodsData");
        two.class_pimg.remove(2);
        ActivityController<GoodsPagerActivity> c2 = Robolectric.buildActivity(GoodsPagerActivity.class, new Intent(next).putExtra("goodsData", two)).setup();
        c2.windowFocusChanged(true);
        ViewPager vp2 = c2.get().findViewById(R.id.vp_translation);
        vp2.setCurrentItem(2, false);
        settle();
        assertEquals(3, vp2.getAdapter().getCount());
    }

    /** The older spec dialog of the goods, shown as the goods page shows it. */
    private static View natureDialog(String proId) throws IOException {
        // The product detail is fetched on the test thread first, and its first data bean is
        // handed over as the "data" argument.
        Product.ObjectBean.DataBean data = HttpClient.createRequest(HttpTask.class).goodsDetail(null, proId).execute().body().object.get(0).data;
        NatureGoodsFragment f = new NatureGoodsFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        f.setArguments(b);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // show() with tag "add_cart" commits the dialog; after settle its view is returned for the
        // tests to click.
        f.show(a.getSupportFragmentManager(), "add_cart");
        settle();
        return f.getView();
    }

    @Test
    public void natureDialogAddsToCart() throws Exception {
        logInSeedUser();
        View v = natureDialog("1");
        assertEquals(View.GONE, v.findViewById(R.id.sel_ll).getVisibility());
        v.findViewById(R.id.iv_num_plus).performClick();
        settle();
        v.findViewById(R.id.iv_num_plus).performClick();
        settle();
        // Spec views use the spec id as their view id (12 here, 82 in the stock test), so
        // findViewById reaches them directly even with sel_ll hidden.
        v.findViewById(12).performClick();
        v.findViewById(R.id.tv_buy_now_or_cart).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The server then holds one cart entry: product 1, spec 12, quantity 2 after the two taps.
        assertEquals(List.of("1:12:2:1"), serverCart());
    }

    @Test
    public void homeBannerPagerDropsThePagesItLeaves() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager vp = new ViewPager(a);
        a.setContentView(vp);
        List<Banner.ObjectBean.BannerBean> banners = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            banners.add(new Banner.ObjectBean.BannerBean());
            // Image URLs point at the local test server's port, so loading never leaves the
            // machine.
            banners.get(i).img = "http://127.0.0.1:" + server().port() + "/img/banner1.png";
        }
        vp.setAdapter(new MainBannerAdapter(banners, a));
        settle();
        // ViewPager's default offscreen limit of 1 keeps only pages within one of the current; at
        // index 5 that is 4 and 5, so any extra child would be a view the adapter failed to
        // remove.
        for (int i = 1; i < 6; i++) {
            vp.setCurrentItem(i, false);
            settle();
        }
        assertEquals(2, vp.getChildCount());                   // the last page and the one before it
    }

    @Test
    public void goodsTabsComeBackWithTheirCategoryAfterRecreation() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsFragment1(), "goods").commitNow();
        settle();
        c.recreate();   // the system builds the pages again through their no-argument constructor
        settle();
        Fragment tabs = c.get().getSupportFragmentManager().findFragmentByTag("goods");
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the restored first page.
        Fragment first = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_goods + ":0");
        RecyclerView rv = first.getView().findViewById(R.id.rv_all);
        // The expected count comes from sending the same list request, with arguments 0, 20 and
        // 11, straight to the server.
        int expected = HttpClient.createRequest(HttpTask.class).goodsList("0", "20", "11").execute().body().object.get(0).data.size();
        waitFor(() -> rv.getAdapter().getItemCount() == expected);
    }

    @Test
    public void goodsScreensShowServerErrors() {
        // With the server's paths broken, each screen must show its own error toast: GoodsFragment
        // the server-or-network text, GoodsFragment1 the server-failure text.
        server().breakPaths();
        host(new GoodsFragment(), null);
        waitFor(() -> "服务器或网络异常".equals(ShadowToast.getTextOfLatestToast()));
        host(new GoodsFragment1(), null);
        waitFor(() -> "服务器故障".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void natureDialogKeepsTheQuantityWithinTheCheckedSpecsStock() throws Exception {
        logInSeedUser();
        View v = natureDialog("8");
        for (int i = 0; i < 16; i++) {   // spec 81 holds 25, spec 82 only 15
            click(v.findViewById(R.id.iv_num_plus));
        }
        // At least 16 taps exceed spec 82's stock of 15, so choosing 82 afterwards must bring the
        // quantity down to 15.
        v.findViewById(82).performClick();
        // Only the add-to-cart path fails, so the first attempt ends in the request-failed toast,
        // and the single entry at the end shows it left nothing behind.
        server().breakPaths("car/add_car");
        click(v.findViewById(R.id.tv_buy_now_or_cart));
        waitFor(() -> "服务器请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // After reset() the test logs in again before retrying with the same dialog and its
        // quantity.
        server().reset();
        logInSeedUser();
        click(v.findViewById(R.id.tv_buy_now_or_cart));
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("8:82:15:1"), serverCart());
    }
}
