/*
 * Binds a SucceDealActivity to its layout. The constructor fills fourteen view fields of the
 * activity and attaches a click listener to six views, each forwarding to the activity's onClick.
 * All six clickable views are click-only, so they are held in this object's own fields just so
 * unbind can remove their listeners. unbind clears the activity's view fields and those listeners,
 * and it may run only once.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.MyListView;

public class SucceDealActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the guard in unbind relies on this.
   */
  private SucceDealActivity target;

  /**
   * Views that received a listener. None of them is also an activity field.
   */
  private View view2131755170;

  private View view2131755287;

  private View view2131755154;

  private View view2131755555;

  private View view2131755556;

  private View view2131755294;

  @UiThread
  public SucceDealActivity_ViewBinding(SucceDealActivity target) {
    // Searches the whole window decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SucceDealActivity_ViewBinding(final SucceDealActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field, so the
    // layout must contain all fourteen of these ids.
    target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsName'", TextView.class);
    target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelNum'", TextView.class);
    target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving, "field 'mReceiving'", TextView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreName'", TextView.class);
    target.mGoods = Utils.findRequiredViewAsType(source, R.id.mlv_order_goods, "field 'mGoods'", MyListView.class);
    target.mCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'mCarriage'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotal'", TextView.class);
    target.mPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_value, "field 'mPayWay'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value, "field 'mOrderNum'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value, "field 'mOrderTime'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_value, "field 'mPayTime'", TextView.class);
    target.mExpressWay = Utils.findRequiredViewAsType(source, R.id.tv_express_way, "field 'mExpressWay'", TextView.class);
    target.tvWaybillNum = Utils.findRequiredViewAsType(source, R.id.tv_waybill_num, "field 'tvWaybillNum'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscount'", TextView.class);
    // rl_address gets a listener like the others, even though the activity's switch has no case
    // for it, so its clicks end in the default branch.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    view2131755170 = view;
    // DebouncingOnClickListener filters rapid repeat clicks. All six listeners call the same
    // target.onClick, which dispatches on view id.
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
    view = Utils.findRequiredView(source, R.id.tv_apply_service, "method 'onClick'");
    view2131755555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_logistics, "method 'onClick'");
    view2131755556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "method 'onClick'");
    view2131755294 = view;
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
    SucceDealActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the views from the activity even if the activity object
    // outlives its layout.
    target.mConsName = null;
    target.mTelNum = null;
    target.mReceiving = null;
    target.mStoreName = null;
    target.mGoods = null;
    target.mCarriage = null;
    target.mTotal = null;
    target.mPayWay = null;
    target.mOrderNum = null;
    target.mOrderTime = null;
    target.mPayTime = null;
    target.mExpressWay = null;
    target.tvWaybillNum = null;
    target.mDiscount = null;

    // Each listener is removed before its reference is dropped. The views cannot be null here,
    // because the constructor either set all six or threw.
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
    view2131755555.setOnClickListener(null);
    view2131755555 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;
    view2131755294.setOnClickListener(null);
    view2131755294 = null;
  }
}
