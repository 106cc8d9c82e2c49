/*
 * Connects ObligationFragment's annotated fields to views in the inflated layout and routes
 * btn_goShop clicks to onViewClicked through a debouncing listener. The constructor looks up each
 * required id and fails if one is missing or of the wrong type. unbind clears those fields and the
 * click listener and may run only once.
 */
package cn.welbedor.global.fragment.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class ObligationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released so that a second unbind throws.
   */
  private ObligationFragment target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View btnGoShopView;

  @UiThread
  public ObligationFragment_ViewBinding(final ObligationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_goShop, "field 'btnGoShop' and method 'onViewClicked'");
    target.btnGoShop = Utils.castView(view, R.id.btn_goShop, "field 'btnGoShop'", Button.class);
    btnGoShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlEmptyOrder = Utils.findRequiredViewAsType(source, R.id.rl_empty_order, "field 'rlEmptyOrder'", RelativeLayout.class);
    target.lvOderAll = Utils.findRequiredViewAsType(source, R.id.lv_oderAll, "field 'lvOderAll'", ListView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObligationFragment target = this.target;
    // The guard makes a repeated unbind fail loudly instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoShop = null;
    target.rlEmptyOrder = null;
    target.lvOderAll = null;
    target.mRefresh = null;

    btnGoShopView.setOnClickListener(null);
    btnGoShopView = null;
  }
}
