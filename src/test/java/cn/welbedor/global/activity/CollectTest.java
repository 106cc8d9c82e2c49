/*
 * Runs the collect screen end to end against the test mall server. Helpers add favourites through
 * the app's own HTTP interface and check that each add succeeds. They open CollectActivity and
 * pull its product or article fragment out of the fragment manager. Each test then drives paging,
 * taps, deletes and server failures through those lists. Favourite kind "1" marks goods and "2"
 * marks articles. Every onLoadMore call is followed by 600 ms of main-looper time before the rows
 * are checked.
 */
package cn.welbedor.global.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.MyCollect;
import cn.welbedor.global.fragment.collect.ContentFragment;
import cn.welbedor.global.fragment.collect.ProductFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectTest extends MallTest {

    /**
     * Each call asks HttpClient for a new HttpTask proxy. Requests pass MainApplication.token
     * explicitly, so a login helper must run before the first collect call.
     */
    private static HttpTask api() {
        return HttpClient.createRequest(HttpTask.class);
    }

    /**
     * Adds one favourite of the given kind and content id. The test fails at once unless the
     * server answers MallServer.OK, so later row counts never start from a partial seed.
     */
    private static void collect(String type, String id) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("content_id", id);
        assertEquals(MallServer.OK, api().addCollect(MainApplication.token, map).execute().body().code);
    }

    /**
     * Returns the first fragment in the manager's list that is an instance of type. When none
     * matches, it throws an AssertionError naming the class instead of returning null, which would
     * only fail later with a NullPointerException.
     */
    private static <T extends Fragment> T fragment(CollectActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void productsLoadMoreThenOpenAndDeleteTheTappedOne() throws IOException {
        logInSeedUser();
        // Six goods are seeded so that a first page of five rows leaves exactly one for load-more.
        for (int id = 1; id <= 6; id++) {
            collect("1", String.valueOf(id));
        }
        CollectActivity a = start(CollectActivity.class, new Intent());
        ProductFragment products = fragment(a, ProductFragment.class);
        ListView list = products.getView().findViewById(R.id.lv_product);
        waitFor(() -> list.getAdapter().getCount() == 5);
        products.onLoadMore();
        // Load-more gets 600 ms of main-looper time before the row count is polled for the sixth
        // row.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> list.getAdapter().getCount() == 6);
        products.onLoadMore();   // past the last page: the list stays
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // A second load-more beyond the last page must leave the list shown with its six rows.
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());

        // Position 5 is the sixth row, and its proId "1" shows the list runs newest first: id 6 is
        // on top and id 1 at the bottom.
        list.performItemClick(null, 5, 5);
        Intent goods = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("proId"));

        // The adapter builds the row for position 5 directly, so its delete button can be clicked
        // without scrolling. That row is goods 1.
        View row = list.getAdapter().getView(5, null, list);
        click(row.findViewById(R.id.iv_delete));
        waitFor(() -> collected("1").size() == 5);
        assertTrue(!collected("1").contains("1"));
        // onResume is called by hand to make the fragment reload. The list must settle at five
        // rows, matching goods 2 to 6 left on the server, not a stale six.
        products.onResume();
        waitFor(() -> list.getAdapter().getCount() == 5);
        settle();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void articlesOpenLongPressDeleteThenEmptyViewGoesHome() throws IOException {
        logInSeedUser();
        // A single article fits on the first page, so the load-more below is already past the end.
        collect("2", "2");
        CollectActivity a = start(CollectActivity.class, new Intent());
        ContentFragment articles = fragment(a, ContentFragment.class);
        ListView list = articles.getView().findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 1);
        articles.onLoadMore();   // past the last page: the list stays
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        settle();
        // Visibility is checked on the refresh container that holds the list, the view that must
        // stay shown while an article remains.
        assertEquals(View.VISIBLE, articles.getView().findViewById(R.id.ptrl_refresh).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent article = nextStarted(a);
        assertEquals(WebThemeActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));
        assertEquals("1", article.getStringExtra("flag"));

        // The long-press listener is invoked directly. It opens a confirm dialog, and the delete
        // runs only through that dialog's positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        View empty = articles.getView().findViewById(R.id.rl_no_collect);
        // Deleting the only article empties the list, so the no-collect view appears and the
        // server holds no type-2 favourites.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(collected("2").isEmpty());

        click(empty.findViewById(R.id.btn_goShop));
        Intent home = nextStarted(a);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void documentedFavouritesKeepTheItemKind() {
        // The sample names the kind query_type. The assertion shows MyCollect's data item reads it
        // into its type field.
        MyCollect c = new Gson().fromJson("""
                {"code":"0","object":[{"PageIndex":"1","PageSize":"10","count":"1","data":[{"collect_id":"121","content_id":"112","content":"啊",
                "comment":"的弯弯曲曲啊","title":"啊啊啊","favorite":"25","query_type":"1","img":"20160717095412_75970528.jpg","url":"QTEwMTEyMTE="}]}],
                "description":"成功","timestamp":1481436021}""", MyCollect.class);   // read as the app's GsonConverterFactory does
        assertEquals("1", c.object.get(0).data.get(0).type);
    }

    @Test
    public void serverErrorsShowAndLeavingBeforeTheRepliesIsSafe() throws IOException {
        // Only the delete endpoint is broken, so confirming the delete fails and the article is
        // still collected afterwards.
        server().breakPaths("User/del_collect");
        ActivityController<CollectActivity> c = collectedScreen();
        ListView list = fragment(c.get(), ContentFragment.class).getView().findViewById(R.id.lv_content);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertEquals(List.of("2"), collected("2"));

        // Now the list endpoint fails. Two different toast texts are expected, so each is checked
        // as shown rather than just the latest toast.
        server().breakPaths("User/mycollect");
        fragment(c.get(), ProductFragment.class).onLoadMore();
        fragment(c.get(), ContentFragment.class).onLoadMore();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> ShadowToast.showedToast("服务器错误") && ShadowToast.showedToast("服务器或网络异常"));
        leaveDuringLoadMore(c);   // the failures come after the screen is left

        // After reset the requests succeed. This run checks that pages which arrive after removal
        // also cause no failure.
        server().reset();
        leaveDuringLoadMore(collectedScreen());   // the next pages come after the screen is left
    }

    /** The seed user's collections (six goods, one article) on a new screen, with its first pages in. */
    private static ActivityController<CollectActivity> collectedScreen() throws IOException {
        logInSeedUser();
        for (int id = 1; id <= 6; id++) {
            collect("1", String.valueOf(id));
        }
        collect("2", "2");
        // setup() is used so the caller keeps the controller, which leaveDuringLoadMore needs to
        // reach the fragment manager.
        ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
        ListView products = fragment(c.get(), ProductFragment.class).getView().findViewById(R.id.lv_product);
        waitFor(() -> products.getAdapter().getCount() == 5);
        return c;
    }

    /** Asks both lists for their next page and removes them within load-more's delay. */
    private static void leaveDuringLoadMore(ActivityController<CollectActivity> c) {
        ProductFragment products = fragment(c.get(), ProductFragment.class);
        ContentFragment articles = fragment(c.get(), ContentFragment.class);
        products.onLoadMore();
        articles.onLoadMore();
        // commitNow removes both fragments synchronously, before the looper is idled. Any delayed
        // load-more work and its replies then run against fragments that are no longer attached.
        c.get().getSupportFragmentManager().beginTransaction().remove(products).remove(articles).commitNow();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        settle();
    }
}
