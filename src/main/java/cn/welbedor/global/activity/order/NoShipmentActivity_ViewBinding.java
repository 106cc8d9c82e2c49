/*
 * Connects NoShipmentActivity to its inflated layout. The constructor finds each view by id,
 * assigns it to the activity's package-visible fields and installs click listeners that forward to
 * target.onClick. unbind reverses both steps. Views that carry a listener are also kept in the
 * view2131755170-style fields so their listeners can be removed later. Binding has to happen after
 * setContentView, as onCreate does, or the required lookups fail.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.MyListView;

public class NoShipmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, so a second unbind throws.
   */
  private NoShipmentActivity target;

  private View view2131755170;

  private View view2131755154;

  private View view2131755287;

  private View view2131755489;

  @UiThread
  public NoShipmentActivity_ViewBinding(NoShipmentActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoShipmentActivity_ViewBinding(final NoShipmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The string
    // names the field in that error message.
    target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsName'", TextView.class);
    target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelNum'", TextView.class);
    target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving, "field 'mReceiving'", TextView.class);
    // rl_address both fills mAddress and receives a listener, so it is looked up once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mAddress' and method 'onClick'");
    target.mAddress = Utils.castView(view, R.id.rl_address, "field 'mAddress'", RelativeLayout.class);
    view2131755170 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreName'", TextView.class);
    target.mGoods = Utils.findRequiredViewAsType(source, R.id.mlv_order_goods, "field 'mGoods'", MyListView.class);
    target.mCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'mCarriage'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotal'", TextView.class);
    target.mPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_value, "field 'mPayWay'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value, "field 'mOrderNumber'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscount'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value, "field 'mOrderTime'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_value, "field 'mPayTime'", TextView.class);
    // rl_call_service, iv_back and tv_remind_send have no activity field. Only the view fields
    // here hold them, for unbinding.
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
    view = Utils.findRequiredView(source, R.id.tv_remind_send, "method 'onClick'");
    view2131755489 = view;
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
    NoShipmentActivity target = this.target;
    // Guards against unbinding twice; the target is cleared straight after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mConsName = null;
    target.mTelNum = null;
    target.mReceiving = null;
    target.mAddress = null;
    target.mStoreName = null;
    target.mGoods = null;
    target.mCarriage = null;
    target.mTotal = null;
    target.mPayWay = null;
    target.mOrderNumber = null;
    target.mDiscount = null;
    target.mOrderTime = null;
    target.mPayTime = null;

    // Removing the listeners drops each view's reference to the activity through the anonymous
    // listener classes.
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
    view2131755489.setOnClickListener(null);
    view2131755489 = null;
  }
}
