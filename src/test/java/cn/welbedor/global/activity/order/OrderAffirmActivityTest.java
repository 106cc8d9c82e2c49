/*
 * Tests the buy-now confirmation page, which starts from product, spec and quantity extras. It
 * covers the coupon choice returned from the coupon picker, the pay sheet that appears once the
 * server has made the order, and the certification check for abroad goods. It also covers stock
 * and coupon-condition refusals, server failures, and how documented JSON answers map onto the
 * beans. The helpers share one path: buyNow builds the intent, submit checks that exactly one
 * unpaid order appears, and submitAndPay answers the sheet and reads the new order's number back.
 * The certification flag sits on the shared PersonManager instance, so it is lowered after every
 * test.
 */
package cn.welbedor.global.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.OneConfirmOrder;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.activity.personalCenter.CertificationActivity;
import mallserver.MallServer;

import static cn.welbedor.global.activity.order.CreateOrderActivityTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderAffirmActivityTest extends MallTest {

    /**
     * Runs after each test so a test that certified the user cannot leak that into the next one.
     */
    @After
    public void notCertified() {
        PersonManager.getInstance().getPersonInfo().identity = false;
    }

    /**
     * All three extras are strings, and total is the quantity to buy.
     */
    private static Intent buyNow(String proId, String specId, String total) {
        return new Intent().putExtra("proId", proId).putExtra("specId", specId).putExtra("total", total);
    }

    /**
     * Fetches the order's detail from the server and returns the first object element.
     */
    private static OrderDetail.ObjectBean detail(String orderno) {
        return execute(HttpClient.createRequest(HttpTask.class).orderDetail(MainApplication.token, orderno)).object.get(0);
    }

    /** Submits the shown order; the pay sheet opens once the server has made it. */
    private static PopupWindow submit(OrderAffirmActivity buy) {
        // The count before is compared with the count after, so exactly one new unpaid order must
        // come from the click. The pay popup appearing is the sign that the server answered.
        int before = orders("1").size();
        buy.findViewById(R.id.tv_affirm_order).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(before + 1, orders("1").size());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Submits the shown order and answers the pay sheet with the given way; returns the new order's number. */
    private static String submitAndPay(OrderAffirmActivity buy, int way) {
        // way is the id of a pay radio button. The number returned is element 0 of the unpaid
        // list, which the tests treat as the order just made.
        PopupWindow sheet = submit(buy);
        sheet.getContentView().findViewById(way).performClick();
        sheet.getContentView().findViewById(R.id.tv_affirm_pay).performClick();
        return orders("1").get(0).split(":")[0];
    }

    @Test
    public void buyNowWithCouponAndAlipayLeftUnpaid() {
        logInSeedUser();
        OrderAffirmActivity buy = start(OrderAffirmActivity.class, buyNow("1", "11", "1"));   // 168.00
        waitFor(() -> text(buy, R.id.tv_total_price_value).length() > 0);
        // The seed user holds three coupons usable on this product.
        assertEquals("您有3张优惠券可用", text(buy, R.id.tv_discount_coupon_content));
        // The carriage is read as an integer so it can be put into the expected totals below.
        int fee = Integer.parseInt(text(buy, R.id.tv_carriage_price));

        buy.findViewById(R.id.tv_discount_coupon_content).performClick();
        Intent pick = nextStarted(buy);
        assertEquals(DiscountCouponActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the product id "1" in its "ids" extra.
        assertEquals("1", pick.getStringExtra("ids"));
        DiscountCouponActivity coupons = start(DiscountCouponActivity.class, pick);
        RecyclerView list = coupons.findViewById(R.id.mlv_discount_coupon);
        // The test waits until all three rows exist and the third one is bound, so every row's
        // text can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        // The coupon is found by its title rather than its position, since the row order is not
        // relied on.
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains("普洱茶专享减30")) {
                row.performClick();
            }
        }
        assertEquals("3", shadowOf(coupons).getResultIntent().getStringExtra("couponId"));
        shadowOf(buy).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitFor(() -> text(buy, R.id.tv_discount_coupon_content).equals("普洱茶专享减30"));
        assertEquals("30", text(buy, R.id.tv_discount_price));
        // The expected total is 168 plus carriage minus 30, printed as a float. For example, a
        // carriage of 10 gives String.valueOf(148f), which is "148.0".
        assertEquals(String.valueOf((float) (168 + fee - 30)), text(buy, R.id.tv_total_price_value));

        // The ali pay choice ends in the 支付失败 toast here. The page then opens the unpaid-order
        // page for the new order, which stays at pay status "1" with the discounted sum and the
        // coupon title.
        String no = submitAndPay(buy, R.id.rb_ali_pay);
        waitFor(buy::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(buy);
        assertEquals(ObligationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(no, next.getStringExtra("orderNum"));
        OrderDetail.ObjectBean order = detail(no);
        assertEquals("1", order.pay_status);
        assertEquals(168 + fee - 30, order.sum, 0.001);
        assertEquals("普洱茶专享减30", order.coupon_title);
    }

    @Test
    public void wechatPayLeavesTheOrderUnpaid() {
        logInSeedUser();
        // A package with the wechat package name is installed so the payment SDK finds it present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};   // not WeChat's: the SDK refuses to send
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        OrderAffirmActivity buy = start(OrderAffirmActivity.class, buyNow("4", "41", "2"));
        waitFor(() -> text(buy, R.id.tv_total_price_value).length() > 0);
        String no = submitAndPay(buy, R.id.rb_wechat_pay);
        waitFor(buy::isFinishing);
        // The order number is kept in MainApplication.orderNum for the payment's answer. The order
        // stays unpaid and never appears in the "2" list, whose entries begin with the order
        // number.
        assertEquals(no, MainApplication.orderNum);
        assertEquals("1", detail(no).pay_status);
        assertTrue(orders("2").stream().noneMatch(o -> o.startsWith(no)));
    }

    @Test
    public void couponConditionAndStockAreChecked() {
        logInSeedUser();
        // Coupon "1" is passed in directly for one unit of product 4. The server refuses the
        // coupon's condition, and the total stays empty.
        OrderAffirmActivity cheap = start(OrderAffirmActivity.class, buyNow("4", "41", "1").putExtra("couponId", "1"));
        waitFor(() -> "该优惠券不满足使用条件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(cheap, R.id.tv_total_price_value));

        // 98.00 of goods and 10 of carriage: the picker offers the 99 coupon, and the order takes it.
        OrderAffirmActivity plain = start(OrderAffirmActivity.class, buyNow("5", "52", "2"));
        waitFor(() -> text(plain, R.id.tv_total_price_value).length() > 0);
        plain.findViewById(R.id.tv_discount_coupon_content).performClick();
        Intent pick = nextStarted(plain);
        DiscountCouponActivity coupons = start(DiscountCouponActivity.class, pick);
        RecyclerView list = coupons.findViewById(R.id.mlv_discount_coupon);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Text 2 of row 0 is the coupon title in the picker's row layout.
        assertEquals("满99减10", texts(list.findViewHolderForAdapterPosition(0).itemView).get(2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(plain).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitFor(() -> text(plain, R.id.tv_discount_coupon_content).equals("满99减10"));
        // Goods of 98 plus carriage of 10, minus the coupon's 10, gives 98, shown as "98.0".
        assertEquals("98.0", text(plain, R.id.tv_total_price_value));

        int before = orders("1").size();
        OrderAffirmActivity many = start(OrderAffirmActivity.class, buyNow("2", "21", "31"));   // stock 30
        waitFor(() -> "宣威火腿 1kg 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // A submit after the stock refusal must not create an order.
        many.findViewById(R.id.tv_affirm_order).performClick();
        settle();
        assertEquals(before, orders("1").size());
    }

    @Test
    public void abroadGoodsNeedTheUsersCertification() {
        logInSeedUser();
        OrderAffirmActivity buy = start(OrderAffirmActivity.class, buyNow("7", "71", "1"));
        waitFor(() -> text(buy, R.id.tv_total_price_value).length() > 0);
        // Pending requests are settled first so the click meets the page in its loaded state.
        settle();
        buy.findViewById(R.id.tv_affirm_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CertificationActivity.class.getName(), nextStarted(buy).getComponent().getClassName());

        // The id card is stored on the server, but the local flag is lowered again. The new page
        // must then raise the flag itself from the server before its submit can pass the
        // certification check.
        Map<String, String> id = new HashMap<>();
        id.put("id_card", "33010619900101123X");
        assertEquals(MallServer.OK, execute(HttpClient.createRequest(HttpTask.class).editIdentity(MainApplication.token, id)).code);
        PersonManager.getInstance().getPersonInfo().identity = false;
        OrderAffirmActivity again = start(OrderAffirmActivity.class, buyNow("7", "71", "1"));
        waitFor(() -> text(again, R.id.tv_total_price_value).length() > 0 && PersonManager.getInstance().getPersonInfo().identity);
        submit(again);
    }

    @Test
    public void homeShowsAfterTheBuyNowConfirmation() {
        // A fresh Person empties the cached user. The waitFor shows that opening the buy-now page
        // refills it with the seed user's name.
        PersonManager.getInstance().setPersonInfo(new Person());
        logInSeedUser();
        OrderAffirmActivity buy = start(OrderAffirmActivity.class, buyNow("1", "11", "1"));
        waitFor(() -> PersonManager.getInstance().getPersonInfo().user_name.equals("小明"));
        buy.finish();
        // The home page is checked after the buy-now page has finished, using only what that page
        // cached.
        Main2Activity home = start(Main2Activity.class, new Intent());   // onResume reads the cached user
        assertEquals("小明", text(home, R.id.tv_name));
        assertEquals("银卡会员", text(home, R.id.tv_vip));
    }

    @Test
    public void serverErrorLeavesTheCouponRowAndSubmitHarmless() {
        logInSeedUser();
        // Every path fails here, so the page loads nothing. Tapping the coupon row and submit must
        // start no activity and must not crash.
        server().breakPaths();
        OrderAffirmActivity buy = start(OrderAffirmActivity.class, buyNow("1", "11", "1"));
        waitForToast("服务器异常");
        buy.findViewById(R.id.tv_discount_coupon_content).performClick();
        buy.findViewById(R.id.tv_affirm_order).performClick();
        assertNull(nextStarted(buy));
    }

    @Test
    public void documentedCheckoutAnswerKeepsTheProductId() {
        // The bean must fill pro_id from the JSON's product_id key.
        OneConfirmOrder o = new Gson().fromJson("""
                {"code":"0","object":[{"goods":{"product_id":"20","product_logo":"icon.jpg","product_title":"示例商城数码","shop_id":"1","shop_name":"示例商城",
                "spec_id":"3","spec_name":"黄色红树林","price":"420","total":1,"moid_id":"1","abroad":"1"},"address":{"address_id":"32","shr_name":"user02",
                "shr_address":"示例地址","shr_tel":"13800000000","shr_area":"168888","shr_province":"北京","shr_city":"北京市"},"fee":0,"sum":420}],
                "description":"成功","timestamp":1480922831}""", OneConfirmOrder.class);   // read as the app's GsonConverterFactory does
        assertEquals("20", o.object.get(0).goods.pro_id);
    }
}
