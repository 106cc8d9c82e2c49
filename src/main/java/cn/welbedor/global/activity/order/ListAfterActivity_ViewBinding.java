/*
 * Binds the list, the pull-to-refresh layout and the empty-state view of a ListAfterActivity, and
 * wires the back icon to its no-argument onClick. The constructor finds each view by id under the
 * source view, and the one-argument form searches the window's decor view. unbind nulls those
 * fields and removes the back icon's listener. A second unbind throws because target is already
 * null.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class ListAfterActivity_ViewBinding implements Unbinder {
  private ListAfterActivity target;

  /**
   * Back icon, kept so unbind can remove its listener.
   */
  private View view2131755154;

  @UiThread
  public ListAfterActivity_ViewBinding(ListAfterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListAfterActivity_ViewBinding(final ListAfterActivity target, View source) {
    this.target = target;

    View view;
    target.mApplyList = Utils.findRequiredViewAsType(source, R.id.mlv_apply_list, "field 'mApplyList'", ListView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131755154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is debounced by Butter Knife, and the clicked view is not passed on because
        // onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAfterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyList = null;
    target.mRefresh = null;
    target.rlNull = null;

    // The listener captures target, so removing it stops the view from keeping the activity alive.
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
  }
}
