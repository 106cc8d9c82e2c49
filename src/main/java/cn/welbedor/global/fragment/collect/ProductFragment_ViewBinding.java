/*
 * Fills ProductFragment's four bound view fields from a root view and routes btn_goShop clicks to
 * its onViewClicked, which opens Main2Activity. ProductFragment creates this binding through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView. unbind nulls the fields and
 * removes the one listener, and it throws if called again.
 */
package cn.welbedor.global.fragment.collect;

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

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  /**
   * Held only so that unbind can detach the click listener from btn_goShop.
   */
  private View btnGoShopView;

  @UiThread
  public ProductFragment_ViewBinding(final ProductFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view is not of the expected
    // class.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'listView'", ListView.class);
    target.rlNoCollect = Utils.findRequiredViewAsType(source, R.id.rl_no_collect, "field 'rlNoCollect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_goShop, "field 'btnGoShop' and method 'onViewClicked'");
    target.btnGoShop = Utils.castView(view, R.id.btn_goShop, "field 'btnGoShop'", Button.class);
    btnGoShopView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    // Clearing target before the fields are nulled means a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.listView = null;
    target.rlNoCollect = null;
    target.btnGoShop = null;

    btnGoShopView.setOnClickListener(null);
    btnGoShopView = null;
  }
}
