/*
 * Connects ImpressFragment1's view fields to views in its inflated layout by id, and routes clicks
 * on iv_message and btn_refresh to its onViewClicked. The constructor fills the fields and
 * attaches listeners; unbind clears both and may run only once for each binding. The root passed
 * in must contain all four ids, since the required-view lookups fail otherwise.
 */
package cn.welbedor.global.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class ImpressFragment1_ViewBinding implements Unbinder {
  private ImpressFragment1 target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewIvMessage;

  private View viewBtnRefresh;

  @UiThread
  public ImpressFragment1_ViewBinding(final ImpressFragment1 target, View source) {
    this.target = target;

    target.rvImpress = Utils.findRequiredViewAsType(source, R.id.rv_impress, "field 'rvImpress'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    // One lookup serves both the ivMessage field and its click binding.
    View view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession before
    // passing the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    // btn_refresh has a click binding but no field on the fragment.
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
    ImpressFragment1 target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImpress = null;
    target.mRefresh = null;
    target.ivMessage = null;
    target.rlNull = null;

    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
