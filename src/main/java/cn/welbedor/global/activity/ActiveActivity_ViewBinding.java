/*
 * Binds the five view fields of ActiveActivity to the views with matching ids under the given
 * root. Clicks on the back image go to onViewClicked through a debouncing listener that drops
 * rapid repeats. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the fields and the click listener and may run only once.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.indicator.MagicIndicator;

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  private View ivBackView;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong type makes binding fail instead of
    // leaving a field null.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mi_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mContainer'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so unbind can later detach the listener.
    ivBackView = view;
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
    ActiveActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.tvCurrentNum = null;
    target.tvCountNum = null;
    target.vpPager = null;
    target.mContainer = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
