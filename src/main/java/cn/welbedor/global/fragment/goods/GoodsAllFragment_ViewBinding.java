/*
 * Connects GoodsAllFragment's six bound fields to the banner, grid, refresh, empty-state, scroll
 * and retry views of its layout, and clears them when unbound.
 */
package cn.welbedor.global.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class GoodsAllFragment_ViewBinding implements Unbinder {
  private GoodsAllFragment target;

  @UiThread
  public GoodsAllFragment_ViewBinding(GoodsAllFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so once the binding is
    // created all six fields are set.
    target.icBanner = Utils.findRequiredViewAsType(source, R.id.ic_banner, "field 'icBanner'", ImageCycleView.class);
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.mNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'mNull'", RelativeLayout.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'refresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAllFragment target = this.target;
    // Unbinding works once and a second call throws. Afterwards the fragment's view fields are
    // null, which the delayed runnables allow for by checking mRefresh.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBanner = null;
    target.rvAll = null;
    target.mRefresh = null;
    target.mNull = null;
    target.mSv = null;
    target.refresh = null;
  }
}
