/*
 * Wires MainFragment1's fields to views in its inflated layout and sends taps on four views (the
 * message icon, the single image, the new button and the refresh button) to the fragment's one
 * onViewClicked handler. The constructor runs on the UI thread. It looks up each required view,
 * casts it into the matching target field, and for clickable views installs a debouncing listener.
 * unbind reverses this: it clears the target fields, detaches the four listeners, and refuses to
 * run twice.
 */
package cn.welbedor.global.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.indicator.MagicIndicator;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class MainFragment1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it stays set until unbind, and null then marks the
   * binding as cleared.
   */
  private MainFragment1 target;

  /**
   * Views that received click listeners, kept so unbind can detach them later; the refresh button
   * has no target field, so its holder here is the only reference.
   */
  private View ivMainMessageView;
  private View ivOneImgView;
  private View btnNewView;
  private View btnRefreshView;

  @UiThread
  public MainFragment1_ViewBinding(final MainFragment1 target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error that includes this description if the id is absent
    // from the layout, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.iv_main_message, "field 'ivMainMessage' and method 'onViewClicked'");
    target.ivMainMessage = Utils.castView(view, R.id.iv_main_message, "field 'ivMainMessage'", ImageView.class);
    ivMainMessageView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach the handler;
    // onViewClicked gets the tapped view and must tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.icv_home_banner, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_one_img, "field 'ivOneImg' and method 'onViewClicked'");
    target.ivOneImg = Utils.castView(view, R.id.iv_one_img, "field 'ivOneImg'", ImageView.class);
    ivOneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.mNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'mNull'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mi_indicator, "field 'mIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_new, "field 'btn_new' and method 'onViewClicked'");
    target.btn_new = Utils.castView(view, R.id.btn_new, "field 'btn_new'", ImageView.class);
    btnNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTerritory = Utils.findRequiredViewAsType(source, R.id.rv_home_territory, "field 'mTerritory'", RecyclerView.class);
    // The refresh button is bound only for its click, so no field of the target is assigned.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefreshView = view;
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
    MainFragment1 target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainMessage = null;
    target.mViewPager = null;
    target.ivOneImg = null;
    target.mRefresh = null;
    target.mNull = null;
    target.recyclerView = null;
    target.mIndicator = null;
    target.btn_new = null;
    target.mTerritory = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    ivMainMessageView.setOnClickListener(null);
    ivMainMessageView = null;
    ivOneImgView.setOnClickListener(null);
    ivOneImgView = null;
    btnNewView.setOnClickListener(null);
    btnNewView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
