/*
 * Checks the current cart screen, CartShopping1Activity, against the test server. Items are added
 * with the addCar request and then the screen is started. The tests tap row checkboxes, plus and
 * minus buttons, the shop and all selectors, and the delete dialog. After each tap they poll
 * serverCart, whose entries read product:spec:quantity:selected, and compare the bottom bar so the
 * count and total are recalculated. Other tests cover the empty cart, server failures, the stock
 * limit, and off-sale goods, which must ignore touches.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.order.CreateOrderActivity;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen lets the RecyclerView lay out every cart row, so
 * findViewHolderForAdapterPosition also finds rows far down the list.
 */
@Config(qualifiers = "w411dp-h2000dp")
public class CartShopping1ActivityTest extends MallTest {

    /** Adds total of that spec to the logged-in user's cart on the server, which must take it. */
    public static void addToCart(String proId, String specId, int total) {
        // Fails the calling test at once unless the server answers MallServer.OK, so no test
        // starts with a cart it did not expect.
        assertEquals(MallServer.OK, execute(HttpClient.createRequest(HttpTask.class)
                .addCar(MainApplication.token, proId, specId, String.valueOf(total))).code);
    }

    private static View row(RecyclerView rv, int position, int id) {
        // The row must already be laid out, which is why callers first wait for its view holder.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String count(CartShopping1Activity cart) {
        // Joins the settlement button and the total with one space, e.g. "结算（4） 474.00".
        return ((TextView) cart.findViewById(R.id.btn_settlement)).getText() + " "
                + ((TextView) cart.findViewById(R.id.goods_count_price)).getText();
    }

    /** A finger's tap (down, up), which a disabled view takes without acting on it. */
    private static void tap(View v) {
        // Unlike performClick, real touch events reach a disabled view, so this shows whether the
        // row really ignores input; idling the looper then runs any click posted by the up event.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the bottom bar to show the count and total (it follows the next redraw). */
    private static void shows(CartShopping1Activity cart, String expected) {
        try {
            waitFor(() -> count(cart).equals(expected));
        } catch (AssertionError e) {
            // If the wait times out, one more comparison fails with the expected and the shown
            // text instead of a bare timeout.
            assertEquals(expected, count(cart));
        }
    }

    @Test
    public void cartEditsSelectionQuantityDeleteAndSettle() {
        logInSeedUser();
        addToCart("1", "11", 1);   // 168.00, shop 1
        addToCart("7", "71", 2);   // 89.00, shop 2
        addToCart("2", "21", 1);   // 128.00, shop 1
        CartShopping1Activity cart = start(CartShopping1Activity.class, new Intent());
        RecyclerView rv = cart.findViewById(R.id.irrview_cart);
        // Waiting for position 2 to have a holder makes sure every row is bound before texts reads
        // them.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        List<String> shown = texts(rv);
        // Shop 1's header comes before its ham, the ham comes before shop 2's header, and shop 1's
        // name appears only once, so goods from one shop share a single header.
        assertTrue(shown.toString(), shown.indexOf("云品优选旗舰店") < shown.indexOf("宣威火腿 1kg")
                && shown.indexOf("宣威火腿 1kg") < shown.indexOf("全球购直营店"));
        assertEquals(1, shown.stream().filter("云品优选旗舰店"::equals).count());
        // 168 + 2 × 89 + 128 = 474.00 for 1 + 2 + 1 = 4 pieces.
        shows(cart, "结算（4） 474.00");

        row(rv, 1, R.id.goods_select).performClick();          // ham off
        // Unselecting the 128.00 ham gives 474 − 128 = 346.00 and 3 pieces.
        shows(cart, "结算（3） 346.00");
        waitFor(() -> serverCart().contains("2:21:1:0"));

        row(rv, 0, R.id.goods_add).performClick();             // tea 2
        waitFor(() -> serverCart().contains("1:11:2:1"));
        settle();
        // With two tea items: 2 × 168 + 2 × 89 = 514.00 for 4 pieces, while the ham stays
        // unselected.
        shows(cart, "结算（4） 514.00");
        row(rv, 0, R.id.goods_minus).performClick();           // tea 1
        waitFor(() -> serverCart().contains("1:11:1:1"));
        settle();
        shows(cart, "结算（3） 346.00");

        // The shop selector on shop 1's first row selects every item in that shop, including the
        // ham unselected above.
        row(rv, 0, R.id.iv_item_shopcart_shopselect).performClick();   // shop 1 back on
        shows(cart, "结算（4） 474.00");
        waitFor(() -> serverCart().equals(List.of("1:11:1:1", "2:21:1:1", "7:71:2:1")));

        cart.findViewById(R.id.iv_all_select).performClick();  // all off
        // The all selector also unselects every row on the server, not only on screen.
        waitFor(() -> serverCart().equals(List.of("1:11:1:0", "2:21:1:0", "7:71:2:0")));
        settle();
        shows(cart, "结算（0） 0.00");
        cart.findViewById(R.id.iv_all_select).performClick();  // all on
        waitFor(() -> serverCart().equals(List.of("1:11:1:1", "2:21:1:1", "7:71:2:1")));
        settle();
        shows(cart, "结算（4） 474.00");

        // Long-pressing the last row, shop 2's item, opens a confirmation dialog; its positive
        // button deletes the item.
        rv.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(List.of("1:11:1:1", "2:21:1:1"), serverCart());

        cart.findViewById(R.id.btn_settlement).performClick();
        // Settling starts the order screen.
        assertEquals(CreateOrderActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
    }

    /**
     * An empty cart shows the empty page with no bottom bar; its button opens the home screen with
     * from set to cartShop and closes the cart.
     */
    @Test
    public void emptyCartLeadsHome() {
        logInSeedUser();
        CartShopping1Activity cart = start(CartShopping1Activity.class, new Intent());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_cart_2).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rr_bottom).getVisibility());
        cart.findViewById(R.id.tv_btn_go).performClick();
        Intent home = nextStarted(cart);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("cartShop", home.getStringExtra("from"));
        assertTrue(cart.isFinishing());
    }

    @Test
    public void serverErrorShowsTheEmptyCart() {
        logInSeedUser();
        addToCart("1", "11", 1);
        // Only the cart list request fails, so the server still holds the item while the screen
        // shows the error toast and the empty page.
        server().breakPaths("car/carlist");
        CartShopping1Activity cart = start(CartShopping1Activity.class, new Intent());
        assertEquals("服务器故障", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_cart_2).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rr_bottom).getVisibility());
    }

    @Test
    public void quantityStopsAtStock() {
        logInSeedUser();
        addToCart("8", "82", 15);  // stock 15, 169.00
        CartShopping1Activity cart = start(CartShopping1Activity.class, new Intent());
        RecyclerView rv = cart.findViewById(R.id.irrview_cart);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The item is already at the 15-piece stock, so the plus button must not change the count
        // or call the server.
        row(rv, 0, R.id.goods_add).performClick();
        settle();
        assertEquals(0, server().calls("car/change_total"));   // the grey plus sends nothing
        assertEquals(List.of("8:82:15:1"), serverCart());
        assertEquals("15", ((TextView) row(rv, 0, R.id.goods_num)).getText().toString());
        // 15 × 169.00 = 2535.00.
        shows(cart, "结算（15） 2535.00");
    }

    /**
     * Product 1 is taken off sale after being added, so its row shows the off-sale mark and
     * ignores every tap, while the ham row below still works.
     */
    @Test
    public void offSaleItemIsMarkedAndTakesNoTaps() {
        logInSeedUser();
        addToCart("1", "11", 2);
        addToCart("2", "21", 1);
        server().takeOffSale("1");
        CartShopping1Activity cart = start(CartShopping1Activity.class, new Intent());
        RecyclerView rv = cart.findViewById(R.id.irrview_cart);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_goods_down).getVisibility());
        assertEquals(View.GONE, row(rv, 1, R.id.iv_goods_down).getVisibility());
        tap(row(rv, 0, R.id.goods_select));
        tap(row(rv, 0, R.id.goods_minus));
        tap(row(rv, 0, R.id.goods_add));
        settle();
        // Neither a select request nor a quantity request was sent for the off-sale row.
        assertEquals(0, server().calls("car/change_select") + server().calls("car/change_total"));
        assertEquals(List.of("1:11:2:1", "2:21:1:1"), serverCart());

        // Scrolling binds the off-sale row's views again for the on-sale item.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Binding position 1 into the off-sale holder must clear the mark and make taps work
        // again; the tap below then unselects the ham on the server.
        adapter.onBindViewHolder(h, 1);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.iv_goods_down).getVisibility());
        tap(h.itemView.findViewById(R.id.goods_select));
        waitFor(() -> serverCart().contains("2:21:1:0"));
    }

    /**
     * When the quantity request fails, the count shown returns to 1 once the rows are redrawn, and
     * the server keeps quantity 1.
     */
    @Test
    public void serverErrorOnPlusPutsTheCountBack() {
        logInSeedUser();
        addToCart("1", "11", 1);
        server().breakPaths("car/change_total");
        CartShopping1Activity cart = start(CartShopping1Activity.class, new Intent());
        RecyclerView rv = cart.findViewById(R.id.irrview_cart);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        row(rv, 0, R.id.goods_add).performClick();
        settle();
        row(rv, 0, R.id.goods_select).performClick();          // redraws the rows
        settle();
        assertEquals("1", ((TextView) row(rv, 0, R.id.goods_num)).getText().toString());
        // The select tap still reached the server, so the item is now unselected there.
        assertEquals(List.of("1:11:1:0"), serverCart());
    }
}
