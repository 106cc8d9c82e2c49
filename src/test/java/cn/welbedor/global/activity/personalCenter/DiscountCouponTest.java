/*
 * Checks the coupon list opened from the personal center, with the extra in set to personal: a
 * user with coupons sees the usable ones in the list, and a user without any sees only the empty
 * view.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.List;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DiscountCouponTest extends MallTest {

    @Test
    public void browseShowsTheUsersUsableCoupons() {
        logInSeedUser();
        DiscountCouponActivity a = start(DiscountCouponActivity.class, new Intent().putExtra("in", "personal"));
        View list = a.findViewById(R.id.mlv_discount_coupon);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        List<String> shown = texts(list);
        // Only the usable coupon's title and condition are listed; an expired one is left out, and
        // the rl_1 section stays hidden in this mode.
        assertTrue(shown.toString(), shown.contains("满99减10") && shown.contains("满99元可用"));
        assertFalse(shown.contains("已过期券"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_1).getVisibility());
    }

    @Test
    public void browseWithoutCouponsShowsTheEmptyView() {
        logInNewUser("13900000002");
        DiscountCouponActivity a = start(DiscountCouponActivity.class, new Intent().putExtra("in", "personal"));
        View empty = a.findViewById(R.id.rl_null_coupon);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mlv_discount_coupon).getVisibility());
    }
}
