/*
 * Connects an ObligationActivity to its layout. The constructor looks up each required view under
 * a root, stores it in the activity's fields, and sends clicks from eight views to the activity's
 * single onClick method. Views that carry a listener are also kept in this object's own fields so
 * that unbind can detach them later. Calls must come in order: construct once on the UI thread,
 * then unbind once, since a second unbind throws.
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
import cn.welbedor.global.widgets.MyListView;

public class ObligationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is also the marker that the
   * bindings are already cleared.
   */
  private ObligationActivity target;

  /**
   * Each of these view fields holds one view that received a click listener. It is kept only so
   * unbind can remove that listener and drop the reference.
   */
  private View view2131755267;

  private View view2131755170;

  private View view2131755506;

  private View view2131755505;

  private View view2131755287;

  private View view2131755154;

  private View view2131755507;

  private View view2131755508;

  @UiThread
  public ObligationActivity_ViewBinding(ObligationActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window
    // content. The activity's content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObligationActivity_ViewBinding(final ObligationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent under
    // source or the view has another type. A layout change that removes or retypes a view
    // therefore fails here instead of leaving a null field.
    target.mResidueTime = Utils.findRequiredViewAsType(source, R.id.tv_residue_time, "field 'mResidueTime'", TextView.class);
    target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsName'", TextView.class);
    // A view that is both a field and a click target is found once, then cast, stored and given a
    // listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'mForward' and method 'onClick'");
    target.mForward = Utils.castView(view, R.id.iv_forward, "field 'mForward'", ImageView.class);
    view2131755267 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every listener
    // forwards to the same target.onClick, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelNumber'", TextView.class);
    target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving, "field 'mReceiving'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mAddress' and method 'onClick'");
    target.mAddress = Utils.castView(view, R.id.rl_address, "field 'mAddress'", RelativeLayout.class);
    view2131755170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreName'", TextView.class);
    target.mGoods = Utils.findRequiredViewAsType(source, R.id.mlv_order_goods, "field 'mGoods'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_discount_coupon_content, "field 'mCouponName' and method 'onClick'");
    target.mCouponName = Utils.castView(view, R.id.tv_discount_coupon_content, "field 'mCouponName'", TextView.class);
    view2131755506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscount'", TextView.class);
    target.mCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'mCarriage'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotal'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value, "field 'mOrderNumber'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value, "field 'mOrderTime'", TextView.class);
    // These ids are click targets only, so no activity field is set, just the listener and the
    // stored reference.
    view = Utils.findRequiredView(source, R.id.iv_discount_coupon_forward, "method 'onClick'");
    view2131755505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_service, "method 'onClick'");
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131755154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131755507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onClick'");
    view2131755508 = view;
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
    ObligationActivity target = this.target;
    // Guards against a second unbind: target is cleared on the next line, so a repeat call sees
    // null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mResidueTime = null;
    target.mConsName = null;
    target.mForward = null;
    target.mTelNumber = null;
    target.mReceiving = null;
    target.mAddress = null;
    target.mStoreName = null;
    target.mGoods = null;
    target.mCouponName = null;
    target.mDiscount = null;
    target.mCarriage = null;
    target.mTotal = null;
    target.mOrderNumber = null;
    target.mOrderTime = null;

    // Each listener is removed before its reference is dropped. The stored views are non-null here
    // because the constructor either assigned all eight or threw.
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
    view2131755506.setOnClickListener(null);
    view2131755506 = null;
    view2131755505.setOnClickListener(null);
    view2131755505 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    view2131755508.setOnClickListener(null);
    view2131755508 = null;
  }
}
