/*
 * Binds the activity's views by resource id into its fields and attaches click listeners to the
 * back and switch buttons, both of which forward to onViewClicked. The constructor does all the
 * lookups at once. unbind reverses every step and may run only once.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class ImpressActivity_ViewBinding implements Unbinder {
  private ImpressActivity target;

  /**
   * These hold the two clickable views so unbind can remove their listeners.
   */
  private View view2131755439;
  private View view2131755438;

  @UiThread
  public ImpressActivity_ViewBinding(ImpressActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpressActivity_ViewBinding(final ImpressActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup fail with the given field description, instead of leaving a
    // null field.
    target.ivBankground = Utils.findRequiredViewAsType(source, R.id.iv_bankground, "field 'ivBankground'", ImageView.class);
    target.viewBack = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'");
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    view2131755439 = view;
    // The debouncing listener collapses rapid repeat clicks into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment_impress, "field 'flFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivback, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.ivback, "field 'back'", ImageView.class);
    view2131755438 = view;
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
    ImpressActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankground = null;
    target.viewBack = null;
    target.ivSwitch = null;
    target.rlTopBar = null;
    target.flFragment = null;
    target.back = null;

    // Detaching the listeners stops them from holding the activity after unbinding.
    view2131755439.setOnClickListener(null);
    view2131755439 = null;
    view2131755438.setOnClickListener(null);
    view2131755438 = null;
  }
}
