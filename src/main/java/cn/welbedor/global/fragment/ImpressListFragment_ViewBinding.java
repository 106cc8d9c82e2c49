/*
 * Butter Knife binding for ImpressListFragment. It finds the list, the refresh layout and the
 * empty layout by id, and routes clicks on btn_refresh to onViewClicked through a debouncing
 * listener. unbind nulls the fields, detaches that listener and throws if it is called a second
 * time.
 */
package cn.welbedor.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class ImpressListFragment_ViewBinding implements Unbinder {
  private ImpressListFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnRefreshView;

  @UiThread
  public ImpressListFragment_ViewBinding(final ImpressListFragment target, View source) {
    this.target = target;

    View view;
    target.rvImpress = Utils.findRequiredViewAsType(source, R.id.rv_impress, "field 'rvImpress'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    // The description names the handler method and is reported if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefreshView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset posted by the previous
    // click has run.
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
    ImpressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImpress = null;
    target.mRefresh = null;
    target.rlNull = null;

    // Detaching the listener drops its reference to the fragment.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
