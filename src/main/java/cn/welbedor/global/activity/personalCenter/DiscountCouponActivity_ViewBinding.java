/*
 * Connects DiscountCouponActivity's annotated fields to views found under a root view, and routes
 * the back and no-discount clicks to target.onClick. The constructor fills in the fields and the
 * listeners, and unbind reverses it by nulling every bound field and detaching both listeners.
 * Each lookup uses a required-view helper that fails with the given description when the id is
 * absent.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class DiscountCouponActivity_ViewBinding implements Unbinder {
  private DiscountCouponActivity target;

  /**
   * The two views that carry listeners are kept so unbind can remove those listeners.
   */
  private View couponBackView;

  private View noDiscountView;

  @UiThread
  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCouponActivity_ViewBinding(final DiscountCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coupon_back, "field 'couponBack' and method 'onClick'");
    target.couponBack = Utils.castView(view, R.id.coupon_back, "field 'couponBack'", ImageView.class);
    couponBackView = view;
    // DebouncingOnClickListener drops a click that arrives while another is still being handled,
    // then forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.ivDisCouNull = Utils.findRequiredViewAsType(source, R.id.iv_dis_cou_null, "field 'ivDisCouNull'", ImageView.class);
    target.rlNullCoupon = Utils.findRequiredViewAsType(source, R.id.rl_null_coupon, "field 'rlNullCoupon'", RelativeLayout.class);
    target.mlvDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.mlv_discount_coupon, "field 'mlvDiscountCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_discount, "field 'noDiscount' and method 'onClick'");
    target.noDiscount = Utils.castView(view, R.id.tv_no_discount, "field 'noDiscount'", TextView.class);
    noDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCouponActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponBack = null;
    target.rl1 = null;
    target.ivDisCouNull = null;
    target.rlNullCoupon = null;
    target.mlvDiscountCoupon = null;
    target.noDiscount = null;

    couponBackView.setOnClickListener(null);
    couponBackView = null;
    noDiscountView.setOnClickListener(null);
    noDiscountView = null;
  }
}
