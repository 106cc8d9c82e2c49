/*
 * Connects CityProductFragment's bound fields to the grid and refresh views of its inflated
 * layout, and clears them when unbound.
 */
package cn.welbedor.global.fragment.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class CityProductFragment_ViewBinding implements Unbinder {
  private CityProductFragment target;

  @UiThread
  public CityProductFragment_ViewBinding(CityProductFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a created
    // binding leaves both fields set.
    target.rvCityProduct = Utils.findRequiredViewAsType(source, R.id.rv_city_product, "field 'rvCityProduct'", RecyclerView.class);
    target.ptrlRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'ptrlRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityProductFragment target = this.target;
    // A binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCityProduct = null;
    target.ptrlRefresh = null;
  }
}
