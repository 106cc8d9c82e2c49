/*
 * Robolectric tests of the catalog screens against the shared server. Most start a screen and wait
 * until its list reaches the count the seed data gives. They then tap a row and read the goods id
 * from the intent it starts. Others turn the network off, make server paths fail or answer empty,
 * recreate activities, or detach and remove fragments, checking that the screens keep working and
 * show the expected toasts. One test parses a JSON sample with Gson to check that product ids land
 * in the Subject bean.
 */
package cn.welbedor.global.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.Subject;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.fragment.PageActiveGoodsFragment;
import cn.welbedor.global.fragment.city.CityInFragment;
import cn.welbedor.global.fragment.city.CityProductFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories, goods lists, columns, cities and "more goods", each down to the goods page it opens. */
public class CatalogTest extends MallTest {

    /**
     * Asserts that the next started activity is the goods page and returns its "proId" extra;
     * reading it removes that intent from the queue.
     */
    private static String openedProId(android.app.Activity from) {
        Intent next = nextStarted(from);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("proId");
    }

    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports either a connected Wi-Fi network or no active network at all.
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void categoryOpensItsListAndAGoodsPage() {
        GoodsActivity goods = start(GoodsActivity.class, new Intent());
        GridView grid = goods.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // Clicks position 2, the third category, with no row view needed.
        grid.performItemClick(null, 2, 0);
        Intent next = nextStarted(goods);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());

        GoodsListActivity list = start(GoodsListActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.goods_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(list.getWindow().getDecorView()).contains("粮油副食"));
        // A RecyclerView creates its rows only during layout; without layout, getChildAt would
        // have no row to return.
        layout(rv);
        rv.getChildAt(2).performClick();
        assertEquals("9", openedProId(list));
        // Past the last page the list keeps what it shows.
        list.onLoadMore();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void goodsListRetriesAfterBeingOffline() {
        // Offline before the start, so the first load fails and rl_null is shown.
        network(false);
        GoodsListActivity list = start(GoodsListActivity.class, new Intent().putExtra("id", "11").putExtra("title", "茶饮冲调"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_null).getVisibility());
        network(true);
        // After the network comes back, the retry button reloads category "11", which has two
        // goods.
        list.findViewById(R.id.btn_refresh).performClick();
        RecyclerView rv = list.findViewById(R.id.goods_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.rl_null).getVisibility());
    }

    @Test
    public void columnShowsItsGoods() {
        ColumnRecommendActivity column = start(ColumnRecommendActivity.class, new Intent().putExtra("themeId", "3"));
        RecyclerView rv = column.findViewById(R.id.rl_column_goods);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(column.getWindow().getDecorView()).contains("川味年货"));
        layout(rv);
        rv.getChildAt(0).performClick();
        assertEquals("3", openedProId(column));
    }

    @Test
    public void cityShowsItsGoodsAndStopsAtTheLastPage() {
        CityActivity1 city = start(CityActivity1.class, new Intent().putExtra("classId", "2"));
        RecyclerView rv = city.findViewById(R.id.rv_city);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(city.getWindow().getDecorView()).contains("四川"));
        assertEquals(View.GONE, city.findViewById(R.id.ll_third_goods).getVisibility());
        // Asks for a second page directly; with every goods on the first page, the count stays at
        // 2.
        city.onLoadMore();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        layout(rv);
        rv.getChildAt(1).performClick();
        assertEquals("4", openedProId(city));
    }

    @Test
    public void olderCityPageShowsHeaderGoodsAndIntroduction() {
        // The collapsing title shows the city name. The introduction arrives separately, hence the
        // second wait.
        CityActivity city = start(CityActivity.class, new Intent().putExtra("classId", "1"));
        settle();
        RecyclerView rv = city.findViewById(R.id.rv_city_product);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("云南", String.valueOf(((android.support.design.widget.CollapsingToolbarLayout) city.findViewById(R.id.collapsing_toolbar)).getTitle()));
        waitFor(() -> texts(city.getWindow().getDecorView()).contains("云南地方特产，产地直供"));
    }

    @Test
    public void catalogScreensSurviveServerErrorsAndEmptyAnswers() {
        // Only these two paths answer empty, and both screens must still start.
        server().emptyPaths("index/moreGoods", "Index/class_detail");
        start(ActiveActivity.class, new Intent());
        start(CityActivity.class, new Intent().putExtra("classId", "1"));
        // From here on the server answers with errors, and each screen below must show its error
        // toast.
        server().breakPaths();
        CityActivity1 city = start(CityActivity1.class, new Intent().putExtra("classId", "1"));
        waitForToast("服务器或网络异常");
        click(city.findViewById(R.id.rl_goods));   // a featured slot before any load opens nothing
        assertEquals(null, nextStarted(city));
        // Cleared, so the waits below count only toasts from the screens started afterwards.
        ShadowToast.reset();
        start(ColumnRecommendActivity.class, new Intent().putExtra("themeId", "3"));
        waitForToast("服务器故障");
        start(GoodsActivity.class, new Intent());
        waitForToast("服务器或网络异常");
        // Cleared again, because the next screen shows the same text as GoodsActivity did, and
        // that earlier toast would otherwise already count.
        ShadowToast.reset();
        start(GoodsListActivity.class, new Intent().putExtra("id", "11").putExtra("title", "茶饮冲调"));
        waitForToast("服务器或网络异常");
    }

    @Test
    public void moreGoodsPagesOpenGoodsAndAddToCart() {
        ActiveActivity active = start(ActiveActivity.class, new Intent());
        ViewPager pager = active.findViewById(R.id.vp_pager);
        // Five pages; the counter reads "2", and getItem(1) below is the second page.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        assertTrue(texts(active.findViewById(R.id.tv_count_num)).contains("5"));
        assertEquals("2", ((android.widget.TextView) active.findViewById(R.id.tv_current_num)).getText().toString());
        settle();
        View card = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // While logged out, the add-to-cart button leads to the login screen instead.
        card.findViewById(R.id.tv_active_goods_addcar).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted(active).getComponent().getClassName());

        logInSeedUser();
        // Once logged in, the same button adds product 3 with spec 31 to the server cart.
        card.findViewById(R.id.tv_active_goods_addcar).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertTrue(serverCart().get(0).startsWith("3:31:"));

        // The image opens the goods page, and the more-goods screen finishes itself.
        card.findViewById(R.id.iv_active_goods_img).performClick();
        settle();
        assertEquals("3", openedProId(active));
        assertTrue(active.isFinishing());
    }

    @Test
    public void documentedThemeAnswerKeepsItsProductIds() {
        // An answer in the documented shape, where each product's id key is "product_id".
        Subject s = new Gson().fromJson("""
                {"code":"0","object":[{"PageIndex":"1","PageSize":"","count":"3","data":{"theme_id":"10","title":"品牌街","content":"stsfsf","product":[
                {"product_id":"70","shop_id":"1","product_logo":"20160711225948_49569719.jpeg","product_title":"久光（Fancl）黑瞳连脸部洗面奶（马油粉状洁面）117g 日本代购","product_price":"12.00"},
                {"product_id":"17","shop_id":"3","product_logo":"icon.jpg","product_title":"国珍","product_price":"100.00"},
                {"product_id":"55","shop_id":"3","product_logo":"20160712093607_29151091.jpg","product_title":"美妆","product_price":"50.00"}],
                "product_ids":"","img":"http://img.example/upload/theme/1.png","introduce":""}}],"description":"成功","timestamp":1483163583}""",
                Subject.class);   // read as the app's GsonConverterFactory does
        // pro_id must be filled from product_id, in the order of the answer.
        assertEquals("70 17 55", s.object.get(0).data.product.stream().map(p -> p.pro_id).collect(java.util.stream.Collectors.joining(" ")));
    }

    @Test
    public void moreGoodsPagesSurviveRecreationAndShowAServerError() {
        ActivityController<ActiveActivity> c = Robolectric.buildActivity(ActiveActivity.class).setup();
        ViewPager pager = c.get().findViewById(R.id.vp_pager);
        waitFor(() -> pager.getAdapter().getCount() == 5);
        settle();
        c.recreate();   // the system builds the shown pages again through their no-argument constructor
        Fragment page = null;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PageActiveGoodsFragment) {
                // Each restored page must still show exactly one title.
                assertEquals(1, texts(f.getView().findViewById(R.id.tv_active_goods_title)).size());
                page = f;
            }
        }
        logInSeedUser();
        // Only the add-to-cart path fails; the restored page must show the request-failure toast.
        server().breakPaths("car/add_car");
        page.getView().findViewById(R.id.tv_active_goods_addcar).performClick();
        waitFor(() -> "服务器请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void olderCityPageSurvivesARebuiltIntroductionLeavingAndServerErrors() {
        Intent intent = new Intent().putExtra("classId", "1");
        ActivityController<CityActivity> c = Robolectric.buildActivity(CityActivity.class, intent).setup();
        settle();
        FragmentManager fm = c.get().getSupportFragmentManager();
        Fragment intro = null;
        CityProductFragment goods = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CityInFragment) intro = f;
            if (f instanceof CityProductFragment) goods = (CityProductFragment) f;
        }
        // Detaching and attaching destroys and rebuilds the fragment's view, while the fragment
        // instance itself is kept.
        fm.beginTransaction().detach(intro).commitNow();
        fm.beginTransaction().attach(intro).commitNow();   // its view is built again while it lives on
        goods.onLoadMore();   // past the last page; the list is left within load-more's delay
        // Removed while load-more's delay is still pending; the 500 ms advance then runs it with
        // the fragment gone.
        fm.beginTransaction().remove(goods).commitNow();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();

        // The goods list path now fails, so a newly started CityActivity must show the
        // server-fault toast.
        server().breakPaths("goods/goodslist");
        start(CityActivity.class, intent);
        waitFor(() -> "服务器故障".equals(ShadowToast.getTextOfLatestToast()));
    }
}
