/*
 * Exercises the older cart screen, CartShoppingActivity, whose outer list has one row per shop and
 * a nested rv_rv list for that shop's goods. Items are added with addToCart and the screen is
 * started directly. The tests check shop grouping, totals, and the home screen opened on back.
 * Failed deletes and quantity changes must leave both the server cart and the counts on screen
 * unchanged. An off-sale row that is bound again for an on-sale item must lose its mark and become
 * tappable.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;

import static cn.welbedor.global.activity.personalCenter.CartShopping1ActivityTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older cart screen: nothing in the app starts it, but it works when started. */
@Config(qualifiers = "w411dp-h2000dp")
public class CartShoppingActivityTest extends MallTest {

    @Test
    public void listsTheCartByShopAndGoesHomeOnBack() {
        logInSeedUser();
        addToCart("1", "11", 1);
        addToCart("7", "71", 2);
        CartShoppingActivity cart = start(CartShoppingActivity.class, new Intent());
        RecyclerView rv = cart.findViewById(R.id.irrview_cart);
        // Two items from two shops give two outer rows; waiting for shop 2's product text makes
        // sure the nested lists are bound too.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && texts(rv).contains("日本宇治抹茶粉 100g"));
        List<String> shown = texts(cart.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.indexOf("云品优选旗舰店") < shown.indexOf("云南普洱茶饼 357g")
                && shown.indexOf("云南普洱茶饼 357g") < shown.indexOf("全球购直营店"));
        // 168.00 + 2 × 89.00 = 346.00.
        assertTrue(shown.toString(), shown.contains("346.00"));
        cart.onBackPressed();
        // Going back starts the home screen with from set to "after".
        Intent home = nextStarted(cart);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("after", home.getStringExtra("from"));
    }

    /** The goods rows of the cart's first shop, once that many rows are bound. */
    private static RecyclerView firstShop(CartShoppingActivity cart, int rows) {
        RecyclerView rv = cart.findViewById(R.id.irrview_cart);
        // The nested list exists only after its outer row is bound, so the two waits must run in
        // this order; rows must be at least 1.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        RecyclerView goods = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_rv);
        waitFor(() -> goods.findViewHolderForAdapterPosition(rows - 1) != null);
        return goods;
    }

    @Test
    public void serverErrorsKeepTheCartAndShowTheEmptyPage() {
        logInSeedUser();
        addToCart("1", "11", 1);
        // Only deletion fails, so the confirmed delete leaves the item on the server.
        server().breakPaths("car/del_car");
        RecyclerView goods = firstShop(start(CartShoppingActivity.class, new Intent()), 1);
        goods.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(List.of("1:11:1:1"), serverCart());

        // Breaking every path makes the list request fail too, which shows the toast and the empty
        // page.
        server().breakPaths();
        CartShoppingActivity broken = start(CartShoppingActivity.class, new Intent());
        waitForToast("服务器故障");
        assertEquals(View.VISIBLE, broken.findViewById(R.id.rl_cart_2).getVisibility());
    }

    @Test
    public void offSaleRowReusedAndCountsKeptWhenTheServerRefuses() {
        logInSeedUser();
        addToCart("1", "11", 1);
        addToCart("2", "21", 2);
        server().takeOffSale("1");
        RecyclerView shop = firstShop(start(CartShoppingActivity.class, new Intent()), 2);
        RecyclerView.ViewHolder tea = shop.findViewHolderForAdapterPosition(0);
        View ham = shop.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, tea.itemView.findViewById(R.id.iv_goods_down).getVisibility());
        // The off-sale row's checkbox does not take clicks.
        assertFalse(tea.itemView.findViewById(R.id.goods_select).isClickable());
        // Scrolling binds the off-sale row's views again for the on-sale item.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) shop.getAdapter();
        // Binding the on-sale item into the off-sale holder must remove the mark and make the
        // checkbox clickable again.
        adapter.onBindViewHolder(tea, 1);
        assertEquals(View.GONE, tea.itemView.findViewById(R.id.iv_goods_down).getVisibility());
        assertTrue(tea.itemView.findViewById(R.id.goods_select).isClickable());

        MainApplication.token = "expired";                     // the server answers with a failure code
        minusAndPlusKeepTheCount(ham, "2");
        server().breakPaths("car/change_total");               // and now with an HTTP error
        minusAndPlusKeepTheCount(ham, "2");
    }

    /** Taps minus, then plus, on the row; the server takes neither, so the shown count stays. */
    private static void minusAndPlusKeepTheCount(View row, String total) {
        TextView count = row.findViewById(R.id.goods_num);
        // The count is checked after each tap, because a minus followed by a plus could otherwise
        // hide two changes that cancel out.
        for (int button : new int[]{R.id.goods_minus, R.id.goods_add}) {
            click(row.findViewById(button));
            settle();
            assertEquals(total, count.getText().toString());
        }
    }
}
