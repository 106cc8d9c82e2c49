/*
 * Assigns eight views from MainFragment's layout to the fragment's fields, including a banner
 * cycle view, two recycler views and a refresh button, and registers no click listeners. unbind
 * nulls those same fields and throws if it is called a second time.
 */
package cn.welbedor.global.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; nulled by unbind so that a repeated call can be detected.
   */
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.icv_home_banner, "field 'mBanner'", ImageCycleView.class);
    target.mTerritory = Utils.findRequiredViewAsType(source, R.id.rv_home_territory, "field 'mTerritory'", RecyclerView.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.rv_home_recommend, "field 'mRecommend'", RecyclerView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.iv_main_message, "field 'message'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.mNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'mNull'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'refresh'", Button.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Guards against a double unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTerritory = null;
    target.mRecommend = null;
    target.message = null;
    target.mRefresh = null;
    target.mNull = null;
    target.refresh = null;
    target.mTopBar = null;
  }
}
