/*
 * Runs the after-sale (refund) flow against the test mall server. It covers applying from a paid
 * order's goods row with a camera photo, finding the application in the list and its detail page,
 * and revoking it. It also checks that the form refuses bad input and that the pages survive
 * server failures. Each test logs in the seed user and then moves between pages by taking the
 * intent a page started and starting the next activity from it. The pages share nothing but the
 * server's order state, which is read back through status.
 */
package cn.welbedor.global.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;

import static cn.welbedor.global.activity.OrderManageActivityTest.UNPAID;
import static cn.welbedor.global.activity.OrderManageActivityTest.PAID;
import static cn.welbedor.global.activity.OrderManageActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AfterSaleTest extends MallTest {

    /**
     * Takes the next intent that from started and fails unless it targets type. The intent is
     * returned so the caller can start that page with the same extras.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void applyWithAPhotoListAndCancelARefund() throws IOException {
        logInSeedUser();
        // OrderPagesTest.page puts the order number in the "orderNum" extra, which the paid-order
        // page reads.
        NoShipmentActivity page = OrderPagesTest.page(NoShipmentActivity.class, PAID);
        ListView goods = page.findViewById(R.id.mlv_order_goods);
        // Row 0 is built straight from the adapter rather than found on screen. Clicking its apply
        // button is what starts the after-sale form.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_btn_apply).performClick();
        ApplyAfterActivity apply = start(ApplyAfterActivity.class, next(page, ApplyAfterActivity.class));
        assertEquals("五常稻花香大米 5kg", text(apply, R.id.tv_goods_name));

        // The camera permission is granted before the photo slot is tapped, so the take-photo
        // choice can go on to start a camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(apply.findViewById(R.id.iv_first));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.take_photo).performClick();
        // The camera's reply is faked with an 8x8 bitmap in the "data" extra. The second photo
        // slot becoming visible shows that the first slot took the photo.
        Intent camera = nextStarted(apply);
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_second).getVisibility());

        // The refund type and a reason are filled in before submitting. A successful submit
        // finishes the form and opens the application list.
        apply.findViewById(R.id.rb_refund).performClick();
        ((EditText) apply.findViewById(R.id.et_reason)).setText("不想要了");
        click(apply.findViewById(R.id.tv_btn_next));
        waitFor(apply::isFinishing);
        next(apply, ListAfterActivity.class);
        // Once the application is made, the server reports the paid order's status as "5".
        assertEquals("5", status(PAID));

        ListAfterActivity list = start(ListAfterActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.mlv_apply_list);
        // Two rows are expected: this application and one more already held by the server. Row 0
        // is the new one, and its number is "TK" plus the order number.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View mine = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(mine).containsAll(List.of("TK" + PAID, "申请中", "五常稻花香大米 5kg")));
        click(mine.findViewById(R.id.tv_btn_check_schedule));
        Intent detailIntent = next(list, DetailAfterActivity.class);
        DetailAfterActivity detail = start(DetailAfterActivity.class, detailIntent);
        // The expected value keeps its trailing space because the detail page shows it that way.
        assertEquals("退款不退货 ", text(detail, R.id.tv_after_states_value));
        assertEquals("不想要了", text(detail, R.id.tv_refund_reason_value));
        // The refund amount matches the 71.00 that the paid-order page shows for the same order.
        assertEquals("71.00", text(detail, R.id.tv_refund_money_value_1));
        // three days from the application, less the seconds since
        assertTrue(text(detail, R.id.tv_if_dispose_value).matches("超过(2天23|3天0)小时则申请达成并退货"));

        // Revoking finishes the detail page and returns to the list, and the order status goes
        // back to "2". Reopening the detail with the same intent then shows the closed block and
        // hides the waiting block.
        click(detail.findViewById(R.id.tv_bt_repeal_apply));
        waitFor(detail::isFinishing);
        next(detail, ListAfterActivity.class);
        assertEquals("2", status(PAID));
        DetailAfterActivity closed = start(DetailAfterActivity.class, detailIntent);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.rl_refund_close).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.ll_refund_states_two_wait).getVisibility());
    }

    @Test
    public void refundFormNeedsAReasonAndAnOrderThatAllowsIt() throws IOException {
        logInSeedUser();
        // The unpaid order is used with no reason typed, so the first refusal comes from the
        // missing parameter.
        ApplyAfterActivity apply = start(ApplyAfterActivity.class, new Intent().putExtra("orderNum", UNPAID));
        View send = apply.findViewById(R.id.tv_btn_next);
        click(send);
        // The server's message names the missing reason parameter. The send button must be
        // clickable again so the user can retry.
        waitFor(() -> "缺少参数: reason".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the form can be sent again", send.isClickable());

        ((EditText) apply.findViewById(R.id.et_reason)).setText("发错货");
        click(send);
        // With a reason filled in, the server still refuses because the order is unpaid, and its
        // status stays "1".
        waitFor(() -> "该订单不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", status(UNPAID));
    }

    @Test
    public void serverErrorKeepsThePhotoForTheNextSubmitAndTheAfterSalePagesSurvive() {
        logInSeedUser();
        ApplyAfterActivity apply = start(ApplyAfterActivity.class, new Intent().putExtra("orderNum", PAID));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(apply.findViewById(R.id.iv_first));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // shown on the screen's window, whose token the window manager gives the popup
        assertNotNull(((WindowManager.LayoutParams) choose.getContentView().getRootView().getLayoutParams()).token);
        choose.getContentView().findViewById(R.id.take_photo).performClick();
        shadowOf(apply).receiveResult(nextStarted(apply), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // From here the server's answers fail, so every submit ends in the 服务器故障 toast.
        server().breakPaths();
        View send = apply.findViewById(R.id.tv_btn_next);
        // Between the two submits the test waits until send is clickable again, so the second
        // attempt starts only after the first has failed.
        for (int i = 0; i < 2; i++) {
            click(send);
            waitFor(send::isClickable);
        }
        assertEquals("服务器故障", ShadowToast.getTextOfLatestToast());
        // Each submit copies the photo into files/refund, so two attempts leave two files. The
        // parts from the first underscore onward are equal, which shows the retry reused the same
        // photo.
        String[] sent = new File(apply.getFilesDir(), "refund").list();
        assertEquals(2, sent.length);
        // an upload is named after the file it copies
        assertEquals(sent[0].substring(sent[0].indexOf('_')), sent[1].substring(sent[1].indexOf('_')));

        // Both pages are opened while the server is still failing. They must only show the network
        // toast, not crash.
        start(ListAfterActivity.class, new Intent());
        start(DetailAfterActivity.class, new Intent().putExtra("refundOrderno", "TK202612080930000006"));
        waitForToast("服务器或网路异常");
    }
}
