/*
 * Writes CityActivity's toolbar, collapsing header, image, tab strip and pager into its fields,
 * and hooks position_back to onViewClicked(). The back view is kept in viewPositionBack so that
 * unbind() can remove its listener later.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds CityActivity's 5 view fields and 1 click source; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  /**
   * This is held only for unbind(). position_back has no field on the activity.
   */
  private View viewPositionBack;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingtoolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingtoolbar'", CollapsingToolbarLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The third argument names what needed this view, and it appears in the exception text if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.position_back, "method 'onViewClicked'");
    viewPositionBack = view;
    // DebouncingOnClickListener ignores a repeated click until its posted re-enable step has run,
    // so a quick double tap reaches onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field. The listener keeps the
        // activity even after unbind() nulls this.target, which is why unbind() detaches it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collapsingtoolbar = null;
    target.ivImage = null;
    target.slidingTabs = null;
    target.viewpager = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewPositionBack.setOnClickListener(null);
    viewPositionBack = null;
  }
}
