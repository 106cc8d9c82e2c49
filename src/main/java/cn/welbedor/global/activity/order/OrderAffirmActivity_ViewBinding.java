/*
 * Binds OrderAffirmActivity's coupon text and discount, a shop row with image, store and product
 * names, tvGuige, price and count, carriage and totals, and the consignee block with phone and
 * receiving address. Seven views take taps, all sent to onClick with the tapped view: the coupon
 * text and its forward arrow, both address views, the back icon, the service row and the affirm
 * button. Three of those are also activity fields. The other four live only in this class until
 * unbind() clears them.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds OrderAffirmActivity's 17 view fields and 7 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class OrderAffirmActivity_ViewBinding implements Unbinder {
  private OrderAffirmActivity target;

  /**
   * Holds the coupon text view, which is both an activity field and a click source.
   */
  private View viewTvDiscountCouponContent;

  private View viewRlHaveAddress;

  private View viewTvNullAddress;

  /**
   * viewIvBack, viewRlCallService, viewTvAffirmOrder and viewIvDiscountCouponForward are
   * click-only; these fields are their only references.
   */
  private View viewIvBack;

  private View viewRlCallService;

  private View viewTvAffirmOrder;

  private View viewIvDiscountCouponForward;

  @UiThread
  public OrderAffirmActivity_ViewBinding(OrderAffirmActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAffirmActivity_ViewBinding(final OrderAffirmActivity target, View source) {
    this.target = target;

    View view;
    // The coupon text is looked up first; if tv_discount_coupon_content is missing, the
    // constructor throws before any other field is set.
    view = Utils.findRequiredView(source, R.id.tv_discount_coupon_content, "field 'tvDiscountCouponContent' and method 'onClick'");
    target.tvDiscountCouponContent = Utils.castView(view, R.id.tv_discount_coupon_content, "field 'tvDiscountCouponContent'", TextView.class);
    viewTvDiscountCouponContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A run of plain lookups follows; the first missing or mistyped view throws
    // IllegalStateException and leaves the rest unset.
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCarriagePrice = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'tvCarriagePrice'", TextView.class);
    // tvTotalPrice reads tv_total_price while mTotalPrice below reads tv_total_price_value; the
    // two are separate views.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // bCarriage is bound from tv_carriage_bottom, a different view from tvCarriagePrice at
    // tv_carriage_price.
    target.bCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage_bottom, "field 'bCarriage'", TextView.class);
    target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsName'", TextView.class);
    target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelNum'", TextView.class);
    target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving, "field 'mReceiving'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price_value, "field 'mTotalPrice'", TextView.class);
    // rl_have_address must be a RelativeLayout or a subclass; the cast happens before the listener
    // is set.
    view = Utils.findRequiredView(source, R.id.rl_have_address, "field 'mHaveAddress' and method 'onClick'");
    target.mHaveAddress = Utils.castView(view, R.id.rl_have_address, "field 'mHaveAddress'", RelativeLayout.class);
    viewRlHaveAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_null_address, "field 'mNullAddress' and method 'onClick'");
    target.mNullAddress = Utils.castView(view, R.id.tv_null_address, "field 'mNullAddress'", TextView.class);
    viewTvNullAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the bindings are click-only: nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // Each listener captures the final target parameter, so the activity stays reachable from
    // these views until unbind() detaches them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_service, "method 'onClick'");
    viewRlCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm_order, "method 'onClick'");
    viewTvAffirmOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forward arrow and the coupon text both call onClick, so a tap on either reaches the same
    // handler with a different view.
    view = Utils.findRequiredView(source, R.id.iv_discount_coupon_forward, "method 'onClick'");
    viewIvDiscountCouponForward = view;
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
    OrderAffirmActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Seventeen fields are cleared, matching the constructor; the four click-only views never had
    // fields to clear.
    target.tvDiscountCouponContent = null;
    target.tvDiscountPrice = null;
    target.ivShop = null;
    target.tvStoreName = null;
    target.tvShopName = null;
    target.tvGuige = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvCarriagePrice = null;
    target.tvTotalPrice = null;
    target.bCarriage = null;
    target.mConsName = null;
    target.mTelNum = null;
    target.mReceiving = null;
    target.mTotalPrice = null;
    target.mHaveAddress = null;
    target.mNullAddress = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewTvDiscountCouponContent.setOnClickListener(null);
    viewTvDiscountCouponContent = null;
    viewRlHaveAddress.setOnClickListener(null);
    viewRlHaveAddress = null;
    viewTvNullAddress.setOnClickListener(null);
    viewTvNullAddress = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlCallService.setOnClickListener(null);
    viewRlCallService = null;
    viewTvAffirmOrder.setOnClickListener(null);
    viewTvAffirmOrder = null;
    viewIvDiscountCouponForward.setOnClickListener(null);
    viewIvDiscountCouponForward = null;
  }
}
