/*
 * Binds the views of a ColumnRecommendActivity layout to the activity's fields and routes clicks
 * on the back arrow to its onViewClicked, then undoes both in unbind. The constructor looks up
 * each required id under the given root view. The back arrow is kept in a field so its listener
 * can be detached later. unbind clears everything once; a second call throws.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class ColumnRecommendActivity_ViewBinding implements Unbinder {
  private ColumnRecommendActivity target;

  /**
   * Holds the back arrow found in the constructor, so that unbind can remove its click listener
   * and drop the reference.
   */
  private View view7f080301;

  @UiThread
  public ColumnRecommendActivity_ViewBinding(ColumnRecommendActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnRecommendActivity_ViewBinding(final ColumnRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mRlGoods = Utils.findRequiredViewAsType(source, R.id.rl_column_goods, "field 'mRlGoods'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'ivBigImage'", ImageView.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.tvColumnContent = Utils.findRequiredViewAsType(source, R.id.tv_column_content, "field 'tvColumnContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080301 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, then calls the activity's no-argument onViewClicked.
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
    ColumnRecommendActivity target = this.target;
    // Clearing target first means a second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGoods = null;
    target.mRefresh = null;
    target.ivBigImage = null;
    target.tvColumnTitle = null;
    target.tvColumnContent = null;

    view7f080301.setOnClickListener(null);
    view7f080301 = null;
  }
}
