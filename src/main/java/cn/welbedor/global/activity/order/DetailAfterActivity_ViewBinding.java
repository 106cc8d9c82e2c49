/*
 * Binds the views of the after-sale detail screen into the fields of a DetailAfterActivity and
 * sends clicks on four controls to its one onViewClicked handler. The constructor finds each view
 * by resource id under the source view and casts it to the field's type. It also keeps the four
 * clickable views in its own fields so that unbind can later detach their listeners. unbind nulls
 * every injected field and listener; it may run only once, because a second call finds target
 * already null and throws.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class DetailAfterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private DetailAfterActivity target;

  /**
   * Back icon (iv_back), kept only so unbind can remove its click listener.
   */
  private View view2131755154;

  /**
   * Repeal-application button (tv_bt_repeal_apply), kept so unbind can remove its click listener.
   */
  private View view2131755363;

  /**
   * Contact-service button (tv_bt_contact_service), kept so unbind can remove its click listener.
   */
  private View view2131755364;

  /**
   * Call-service button (tv_bt_call_service), kept so unbind can remove its click listener.
   */
  private View view2131755372;

  @UiThread
  public DetailAfterActivity_ViewBinding(DetailAfterActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole layout set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAfterActivity_ViewBinding(final DetailAfterActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType fails with an exception when the id is absent or the
    // view has the wrong type, and the quoted description names the field in that message.
    target.tvRefundMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_value, "field 'tvRefundMoneyValue'", TextView.class);
    target.tvRefundTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_time_value, "field 'tvRefundTimeValue'", TextView.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_refund_success, "field 'rlSuccess'", RelativeLayout.class);
    target.tvFailedReasonValue = Utils.findRequiredViewAsType(source, R.id.tv_failed_reason_value, "field 'tvFailedReasonValue'", TextView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.tvIfAgreeValue = Utils.findRequiredViewAsType(source, R.id.tv_if_agree_value, "field 'tvIfAgreeValue'", TextView.class);
    target.tvIfRefuseValue = Utils.findRequiredViewAsType(source, R.id.tv_if_refuse_value, "field 'tvIfRefuseValue'", TextView.class);
    target.tvIfDisposeValue = Utils.findRequiredViewAsType(source, R.id.tv_if_dispose_value, "field 'tvIfDisposeValue'", TextView.class);
    target.rlWait = Utils.findRequiredViewAsType(source, R.id.rl_wait, "field 'rlWait'", RelativeLayout.class);
    target.llTwoWait = Utils.findRequiredViewAsType(source, R.id.ll_refund_states_two_wait, "field 'llTwoWait'", LinearLayout.class);
    target.tvReturnTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_return_time_value, "field 'tvReturnTimeValue'", TextView.class);
    target.tvReturnAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_return_address_value, "field 'tvReturnAddressValue'", TextView.class);
    target.rlRemindReturn = Utils.findRequiredViewAsType(source, R.id.rl_remind_return, "field 'rlRemindReturn'", RelativeLayout.class);
    target.tvOrderNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value, "field 'tvOrderNumberValue'", TextView.class);
    target.tvStoreNameValue = Utils.findRequiredViewAsType(source, R.id.tv_store_name_value, "field 'tvStoreNameValue'", TextView.class);
    target.tvAfterStatesValue = Utils.findRequiredViewAsType(source, R.id.tv_after_states_value, "field 'tvAfterStatesValue'", TextView.class);
    // A second refund-money text, bound to its own id (tv_refund_money_value_1) and separate from
    // tvRefundMoneyValue.
    target.tvRefundMoneyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_value_1, "field 'tvRefundMoneyValue1'", TextView.class);
    target.tvRefundReasonValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_value, "field 'tvRefundReasonValue'", TextView.class);
    target.tvRefundCloseValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_close_value, "field 'tvRefundCloseValue'", TextView.class);
    target.tvRefundTimeCloseValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_time_close_value, "field 'tvRefundTimeCloseValue'", TextView.class);
    target.rlRefundClose = Utils.findRequiredViewAsType(source, R.id.rl_refund_close, "field 'rlRefundClose'", RelativeLayout.class);
    // Plain findRequiredView is enough here because only setOnClickListener is needed, with no
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755154 = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread resets
    // its shared flag, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four controls call the same handler with the clicked view, so the activity must tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt_repeal_apply, "method 'onViewClicked'");
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt_contact_service, "method 'onViewClicked'");
    view2131755364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt_call_service, "method 'onViewClicked'");
    view2131755372 = view;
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
    DetailAfterActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that
    // may already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so any later call hits the guard above.
    this.target = null;

    target.tvRefundMoneyValue = null;
    target.tvRefundTimeValue = null;
    target.rlSuccess = null;
    target.tvFailedReasonValue = null;
    target.rlFailed = null;
    target.tvIfAgreeValue = null;
    target.tvIfRefuseValue = null;
    target.tvIfDisposeValue = null;
    target.rlWait = null;
    target.llTwoWait = null;
    target.tvReturnTimeValue = null;
    target.tvReturnAddressValue = null;
    target.rlRemindReturn = null;
    target.tvOrderNumberValue = null;
    target.tvStoreNameValue = null;
    target.tvAfterStatesValue = null;
    target.tvRefundMoneyValue1 = null;
    target.tvRefundReasonValue = null;
    target.tvRefundCloseValue = null;
    target.tvRefundTimeCloseValue = null;
    target.rlRefundClose = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity alive after unbind.
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755372.setOnClickListener(null);
    view2131755372 = null;
  }
}
