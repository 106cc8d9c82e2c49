/*
 * Hooks CreateOrderActivity's consignee, phone, receiving-address, order-list and total-price
 * fields to its layout, and routes taps on four views to onClick. mHaveAddress and mNullAddress
 * are both fields and click sources, while the back icon and the affirm-order button are
 * click-only. All four listeners call the same onClick with the tapped view, so that method tells
 * them apart by the view it is given.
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

/**
 * Binds CreateOrderActivity's 7 view fields and 4 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  private View viewRlHaveAddress;

  private View viewTvNullAddress;

  private View viewIvBack;

  private View viewTvAffirmOrder;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsName'", TextView.class);
    target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelNum'", TextView.class);
    target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving, "field 'mReceiving'", TextView.class);
    // One lookup serves three uses: the cast into mHaveAddress, the saved view for unbind(), and
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_have_address, "field 'mHaveAddress' and method 'onClick'");
    // rl_have_address must be a RelativeLayout or a subclass, or castView throws
    // IllegalStateException.
    target.mHaveAddress = Utils.castView(view, R.id.rl_have_address, "field 'mHaveAddress'", RelativeLayout.class);
    viewRlHaveAddress = view;
    // The anonymous listener captures the final target parameter rather than this.target, so
    // nulling the field alone would not stop calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_null_address gets the same treatment as rl_have_address, typed as TextView.
    view = Utils.findRequiredView(source, R.id.tv_null_address, "field 'mNullAddress' and method 'onClick'");
    target.mNullAddress = Utils.castView(view, R.id.tv_null_address, "field 'mNullAddress'", TextView.class);
    viewTvNullAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups still throw on a missing view, and a failure here leaves the two address
    // listeners already set on their views.
    target.mlvAffirmOrder = Utils.findRequiredViewAsType(source, R.id.mlv_affirm_order, "field 'mlvAffirmOrder'", MyListView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price_value, "field 'mTotalPrice'", TextView.class);
    // Click-only: iv_back and tv_affirm_order have no activity field, so viewIvBack and
    // viewTvAffirmOrder are the only references kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Seven fields are cleared, matching the seven assigned in the constructor; the two click-only
    // views never had one.
    target.mConsName = null;
    target.mTelNum = null;
    target.mReceiving = null;
    target.mHaveAddress = null;
    target.mNullAddress = null;
    target.mlvAffirmOrder = null;
    target.mTotalPrice = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewRlHaveAddress.setOnClickListener(null);
    viewRlHaveAddress = null;
    viewTvNullAddress.setOnClickListener(null);
    viewTvNullAddress = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAffirmOrder.setOnClickListener(null);
    viewTvAffirmOrder = null;
  }
}
