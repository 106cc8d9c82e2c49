/*
 * Binds CloseOrderActivity's ten read-only text and list fields (consignee, phone, receiving
 * address, store, goods list, total, carriage, discount, order time and order number) and makes
 * five views clickable. Every tap, whether on the back icon, the address row, the service row,
 * buy-again or delete, goes to onViewClicked with the tapped view. None of the five clickable
 * views is stored on the activity. Each lives only in one of this class's private view fields
 * until unbind().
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

/**
 * Binds CloseOrderActivity's 10 view fields and 5 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class CloseOrderActivity_ViewBinding implements Unbinder {
  private CloseOrderActivity target;

  /**
   * Holds iv_back, assigned in the constructor, so unbind() can detach its listener.
   */
  private View view2131755154;

  /**
   * Holds rl_address for the same reason.
   */
  private View view2131755170;

  /**
   * Holds rl_call_service.
   */
  private View view2131755287;

  /**
   * Holds tv_buy_again.
   */
  private View view2131755293;

  /**
   * Holds tv_delete_order.
   */
  private View view2131755294;

  @UiThread
  public CloseOrderActivity_ViewBinding(CloseOrderActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseOrderActivity_ViewBinding(final CloseOrderActivity target, View source) {
    this.target = target;

    View view;
    // Lookups stop at the first view missing from the layout, throwing IllegalStateException with
    // the field name in its message.
    target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsName'", TextView.class);
    target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelNum'", TextView.class);
    target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving, "field 'mReceiving'", TextView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreName'", TextView.class);
    // mGoods must be a MyListView or a subclass at mlv_order_goods; any other class makes the cast
    // throw.
    target.mGoods = Utils.findRequiredViewAsType(source, R.id.mlv_order_goods, "field 'mGoods'", MyListView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotal'", TextView.class);
    target.mCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'mCarriage'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscount'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value, "field 'mOrderTime'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value, "field 'mOrderNumber'", TextView.class);
    // Click-only bindings: the view is looked up, remembered and given a listener, but no activity
    // field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755154 = view;
    // The listener captures the final target parameter, so it keeps the activity reachable until
    // unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    view2131755170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_service, "method 'onViewClicked'");
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_again, "method 'onViewClicked'");
    view2131755293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "method 'onViewClicked'");
    view2131755294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseOrderActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten display fields are cleared; the clickable views were never assigned to the
    // activity.
    target.mConsName = null;
    target.mTelNum = null;
    target.mReceiving = null;
    target.mStoreName = null;
    target.mGoods = null;
    target.mTotal = null;
    target.mCarriage = null;
    target.mDiscount = null;
    target.mOrderTime = null;
    target.mOrderNumber = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755293.setOnClickListener(null);
    view2131755293 = null;
    view2131755294.setOnClickListener(null);
    view2131755294 = null;
  }
}
