/*
 * Connects ImpressFragment's six view fields to views in its layout by id and sends clicks on
 * iv_switch to the fragment's no-argument onViewClicked. The constructor must run before the
 * fields are used; unbind sets them back to null, detaches the one listener, and throws if it is
 * called twice. Here iv_message is bound only as a field, with no click handler.
 */
package cn.welbedor.global.fragment.main;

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

public class ImpressFragment_ViewBinding implements Unbinder {
  private ImpressFragment target;

  private View viewIvSwitch;

  @UiThread
  public ImpressFragment_ViewBinding(final ImpressFragment target, View source) {
    this.target = target;

    // The same iv_switch view is both stored as ivSwitch and given the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike ImpressFragment1, the handler takes no view, since only one view is routed to it.
        target.onViewClicked();
      }
    });
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment_impress, "field 'flFragment'", FrameLayout.class);
    target.ivBankground = Utils.findRequiredViewAsType(source, R.id.iv_bankground, "field 'ivBankground'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    // viewBack is kept as a plain View, so no cast is applied.
    target.viewBack = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch = null;
    target.flFragment = null;
    target.ivBankground = null;
    target.ivMessage = null;
    target.rlTopBar = null;
    target.viewBack = null;

    // Detaching the listener stops it from calling into the fragment after the views are released.
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
  }
}
