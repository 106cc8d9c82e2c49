/*
 * Wires GoodsListActivity's layout views into its fields and routes taps on the back icon and the
 * refresh button to the activity's onViewClicked(View). The constructor looks up every view once
 * and fails fast if any id is missing or has the wrong type. It also keeps its own references to
 * the two clickable views. unbind() later reverses all of this, so the two must run in that order,
 * and unbind() only once.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

/**
 * Binds GoodsListActivity's 5 view fields and 2 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Kept only so unbind() can detach the listener; the same view is also exposed to the activity
   * as ivBack.
   */
  private View viewIvBack;

  /**
   * The refresh button has no field on the activity, so this is the only reference to it held
   * here.
   */
  private View viewBtnRefresh;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, so a layout without iv_back fails at bind time rather than with a null later on.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further taps on any debounced view until the main thread
    // re-enables them after this one. The clicked view is passed on so the shared handler can tell
    // back from refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.mNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'mNull'", RelativeLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    // Bound for its click only: the description names no field, and nothing on the target is
    // assigned.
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
    GoodsListActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.goodsRv = null;
    target.mNull = null;
    target.mRefresh = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
