/*
 * Covers the goods detail screen: loading a product by its proId extra and the spec and quantity
 * popup shared by add-to-cart and buy-now. It also covers favourites, the shipping estimate, chat,
 * sharing, and behaviour after a failed load or a lifecycle replay. Spec rows in the popup are
 * found by a view id equal to the spec id, so findViewById(12) selects spec 12 of product 1. The
 * server cart is compared as text whose entries begin product:spec:quantity.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.Product;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.order.OrderAffirmActivity;
import cn.welbedor.global.activity.personalCenter.CartShopping1Activity;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends MallTest {

    /**
     * Waits until the title is non-empty, which shows the detail answer has been applied, before
     * callers read prices or specs.
     */
    private static GoodsDetailActivity open(String proId) {
        GoodsDetailActivity a = start(GoodsDetailActivity.class, new Intent().putExtra("proId", proId));
        TextView title = a.findViewById(R.id.tv_show_title);
        waitFor(() -> title.getText().length() > 0);
        return a;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly. It
     * returns null when none matches, so a caller that clicks the result fails on a missing label.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Asserts the newest popup is showing before returning its content, so no test clicks into a
     * window that was dismissed or never opened.
     */
    private static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    @Test
    public void showsGoodsAndSendsLoggedOutUserToLogin() throws IOException {
        GoodsDetailActivity a = open("1");
        // The visit was counted: this second report makes two.
        assertEquals("2", ((Map<?, ?>) HttpClient.createRequest(HttpTask.class).goodsStatistics("1").execute().body().object.get(0)).get("views"));
        // The full list of shown texts is the failure message, so a missing price or title lists
        // everything that was on screen.
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("云南普洱茶饼 357g"));
        assertTrue(shown.contains("￥168.00"));
        assertTrue(shown.contains("357g 单饼"));
        // Confirming the region dialog with its 确定 button fills in the destination and the
        // carriage fee of 10.
        click(a.getWindow().getDecorView(), R.id.ll_distribution);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        assertEquals("至   浙江省杭州市余杭区", ((TextView) a.findViewById(R.id.tv_distribution)).getText().toString());
        assertEquals("10", ((TextView) a.findViewById(R.id.tv_carriage)).getText().toString());
        // Each action that needs an account sends a logged-out user to login, one started intent
        // per click.
        for (int id : new int[]{R.id.tv_add_cart, R.id.tv_buy_now, R.id.iv_collect, R.id.iv_shop_cart, R.id.iv_connect_service}) {
            click(a.getWindow().getDecorView(), id);
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void addsChosenSpecAndQuantityToCart() {
        logInSeedUser();
        GoodsDetailActivity a = open("1");
        click(a.getWindow().getDecorView(), R.id.tv_add_cart);
        View w = popup();
        // Two plus clicks take the quantity from 1 to 3, and choosing spec 12 afterwards keeps it,
        // as the cart entry 1:12:3 shows.
        click(w, R.id.iv_goods_plus);
        click(w, R.id.iv_goods_plus);
        w.findViewById(12).performClick();
        // The stock shown follows the selected spec: 20 for spec 12.
        assertEquals("20", ((TextView) w.findViewById(R.id.tv_repertory_value)).getText().toString());
        click(w, R.id.tv_btn_affirm);
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[1:12:3:1]", serverCart().toString());
    }

    @Test
    public void quantityStaysWithinStock() {
        logInSeedUser();
        GoodsDetailActivity a = open("8");
        click(a.getWindow().getDecorView(), R.id.tv_add_cart);
        View w = popup();
        w.findViewById(82).performClick();
        // Twenty plus clicks on spec 82 stop at its stock of 15, and the extra clicks raise the
        // 库存不够 toast.
        for (int i = 0; i < 20; i++) click(w, R.id.iv_goods_plus);
        assertEquals("15", ((TextView) w.findViewById(R.id.tv_goods_num)).getText().toString());
        assertEquals("库存不够", ShadowToast.getTextOfLatestToast());
        click(w, R.id.tv_btn_affirm);
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[8:82:15:1]", serverCart().toString());
        // The server refuses more than the stock once the cart holds it all.
        click(a.getWindow().getDecorView(), R.id.tv_add_cart);
        w = popup();
        // With all 15 already in the cart, any further add of spec 82 is refused with 库存不足 and the
        // cart keeps 15.
        w.findViewById(82).performClick();
        click(w, R.id.tv_btn_affirm);
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[8:82:15:1]", serverCart().toString());
    }

    @Test
    public void buyNowOpensOrderWithSpecAndQuantity() {
        logInSeedUser();
        GoodsDetailActivity a = open("3");
        click(a.getWindow().getDecorView(), R.id.tv_buy_now);
        View w = popup();
        // Spec 32 with one plus click gives a total of 2, passed on as string extras along with
        // proId 3.
        w.findViewById(32).performClick();
        click(w, R.id.iv_goods_plus);
        click(w, R.id.tv_btn_affirm);
        Intent next = nextStarted(a);
        assertEquals(OrderAffirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32", next.getStringExtra("specId"));
        assertEquals("2", next.getStringExtra("total"));
        assertEquals("3", next.getStringExtra("proId"));
    }

    @Test
    public void collectsAndUncollects() {
        logInSeedUser();
        GoodsDetailActivity a = open("5");
        // The first click stores goods 5 as a type-1 favourite. The reopened screen shows the
        // selected icon, and a second click removes the favourite.
        click(a.getWindow().getDecorView(), R.id.iv_collect);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[5]", collected("1").toString());
        GoodsDetailActivity again = open("5");
        assertEquals(R.mipmap.goods_collect_selected,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        click(again.getWindow().getDecorView(), R.id.iv_collect);
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", collected("1").toString());
    }

    @Test
    public void imagesAreNotAddedAgainOnResume() {
        // setup() keeps the controller so the lifecycle can be replayed. The second child of the
        // image area holds one dot per product image, three for product 1.
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("proId", "1")).setup();
        ViewGroup dots = (ViewGroup) ((ViewGroup) c.get().findViewById(R.id.iv_show_image)).getChildAt(1);
        waitFor(() -> dots.getChildCount() > 0);
        assertEquals(3, dots.getChildCount());
        // A full pause-to-resume cycle must not add another set of dots: three before and three
        // after.
        c.pause().stop().restart().start().resume();
        settle();
        assertEquals(3, dots.getChildCount());
    }

    @Test
    public void cartChatAndShareWhenLoggedIn() {
        logInSeedUser();
        GoodsDetailActivity a = open("1");
        View root = a.getWindow().getDecorView();
        click(root, R.id.iv_shop_cart);
        assertEquals(CartShopping1Activity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(root, R.id.iv_connect_service);
        assertEquals(HXActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The chat client must have a current user once the chat screen has been opened.
        waitFor(() -> com.hyphenate.chat.EMClient.getInstance().getCurrentUser() != null);
        com.umeng.socialize.ShareAction.setNextShareResult(true);
        click(root, R.id.iv_share);
        click(popup(), R.id.tv_share);
        // The expected toast text starts with a space and is compared exactly.
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadLeavesSpecExplainBuyCartAndShareInert() {
        logInSeedUser();
        // Only the detail endpoint fails, so the screen has no product. Clicking spec, explain,
        // cart, buy, share and then the share popup's button must start nothing.
        server().breakPaths("goods/goodsdetail");
        GoodsDetailActivity a = start(GoodsDetailActivity.class, new Intent().putExtra("proId", "1"));
        View root = a.getWindow().getDecorView();
        for (int id : new int[]{R.id.ll_guige, R.id.ll_explain, R.id.tv_add_cart, R.id.tv_buy_now, R.id.iv_share}) click(root, id);
        click(popup(), R.id.tv_share);
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void explainWindowAndSlideToDetailPart() {
        GoodsDetailActivity a = open("1");
        click(a.getWindow().getDecorView(), R.id.ll_explain);
        android.support.v7.widget.RecyclerView explain = popup().findViewById(R.id.rl_goods_explain);
        // For product 1 the explain popup lists two entries and the detail part two rows.
        assertEquals(2, explain.getAdapter().getItemCount());

        android.widget.ListView detail = a.findViewById(R.id.ll_goods_detail);
        assertEquals(2, detail.getAdapter().getCount());
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.rl_top_bar).getBackground()).getColor());
        ViewGroup slide = a.findViewById(R.id.slidedetails);
        // The first child is scrolled to its end so the upward drag from y 600 to 50 carries on
        // into the detail part. 400 ms of looper time let the slide finish, after which the top
        // bar has changed from transparent 0 to white.
        slide.getChildAt(0).scrollTo(0, 100000);
        long t = android.os.SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 600, 0));
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 50, 0));
        slide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 50, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.rl_top_bar).getBackground()).getColor());
    }

    @Test
    public void documentedGoodsWithAListOfShippingRulesIsRead() {
        Product p = new Gson().fromJson("""
                {"code":"0","object":[{"data":{"aid":"7","product_title":"防晒，冷酸灵同款46","product_price":"30.00","id":"1","shop_id":"1","flag":"1",
                "Spec":[{"spec_id":"1","spec_name":"48g","price":"20.00","stock":"-345"}],"way":"1","is_collect":0,"product_classify_id":"12,26",
                "mod":[{"more_fee":"3","area":"","product_mod_id":"6","more_sum":"1","first_fee":"10","first_sum":"1","aid":"7"},
                {"more_fee":"6","area":"","product_mod_id":"6","more_sum":"10","first_fee":"10","first_sum":"10","aid":"7"}]}}],
                "description":"成功","timestamp":1481430968}""", Product.class);   // read as the app's GsonConverterFactory does
        // Of the two shipping rules the first is kept. 10 1 3 are its first_fee, first_sum and
        // more_fee, where the second rule would give 10 10 6.
        Product.ObjectBean.DataBean.Mod mod = p.object.get(0).data.mod;
        assertEquals("10 1 3", mod.first_fee + " " + mod.first_sum + " " + mod.more_fee);
    }
}
