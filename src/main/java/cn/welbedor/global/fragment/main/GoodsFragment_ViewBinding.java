/*
 * Binds GoodsFragment's grid, refresh layout, empty-state layout and message icon. Clicks on the
 * message icon and on the refresh button both go to onViewClicked with the tapped view. The
 * constructor needs all six ids in source. unbind nulls the four fields, then detaches both
 * listeners, and runs only once.
 */
package cn.welbedor.global.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

/**
 * Binds GoodsFragment's 4 view fields and 2 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class GoodsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind and the flag that rejects a second call.
   */
  private GoodsFragment target;

  private View viewIvMessage;

  private View viewBtnRefresh;

  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast to PullToRefreshLayout throws if the layout holds another view type under this id.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    // The refresh button has no field in the fragment; this binder's reference is the only one
    // kept, and only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both sources share onViewClicked, which receives the tapped view to tell them apart.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.ivMessage = null;
    target.mRefresh = null;
    target.rlNull = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    // Since the fragment never held the refresh button, this is the only step that releases its
    // listener.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
