/*
 * Fills GoodsActivity's pull-to-refresh container, product grid and empty-state layout from a root
 * view. It attaches debounced listeners to the back and refresh views, and both call
 * onViewClicked(View). Those two clickable views have no activity field, so the only references to
 * them are kept here for unbind().
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

/**
 * Binds GoodsActivity's 3 view fields and 2 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  /**
   * This is kept only so unbind() can remove the listener; the activity does not receive this
   * view.
   */
  private View viewIvBack;

  private View viewBtnRefresh;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    // The container is cast to the app's PullToRefreshLayout, so any other class at ptrl_refresh
    // throws here.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    // Only the listener is needed, so the view is not cast to any type.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks share one handler, which receives the tapped view so it can tell back from
        // refresh.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewBtnRefresh = view;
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
    GoodsActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity must not touch these views.
    target.mRefresh = null;
    target.gridView = null;
    target.rlNull = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    // The view reference is dropped only after its listener is detached, so the binding keeps no
    // hold on the view tree.
    viewIvBack = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
