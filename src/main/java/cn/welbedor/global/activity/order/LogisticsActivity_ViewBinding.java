/*
 * Connects LogisticsActivity's back icon, logistics image, state text, tvWuliugongsi text,
 * order-number text and logistics list to its layout. Only the back icon is clickable; its taps
 * reach onViewClicked with the tapped view. unbind() nulls the six fields once and removes that
 * single listener.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds LogisticsActivity's 6 view fields and 1 click source; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  /**
   * The back icon view, kept so unbind() can remove the listener set on it.
   */
  private View viewIvBack;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    // @OnClick also lists tv_copy_waybill. No view of this layout has it and onViewClicked's switch
    // does not handle it: only iv_back is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws IllegalStateException if iv_back is not an ImageView; the listener is only
    // set after the cast succeeds.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining lookup throws on the first missing or mistyped view, so later fields stay
    // unset if an earlier one fails.
    target.ivLogistics = Utils.findRequiredViewAsType(source, R.id.iv_logistics, "field 'ivLogistics'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvWuliugongsi = Utils.findRequiredViewAsType(source, R.id.tv_wuliugongsi, "field 'tvWuliugongsi'", TextView.class);
    target.tvOrderNUm = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNUm'", TextView.class);
    // lvLogistics is a plain ListView, unlike the MyListView fields bound in the other order
    // screens.
    target.lvLogistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lvLogistics'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six constructor-set fields are cleared, ivBack included.
    target.ivBack = null;
    target.ivLogistics = null;
    target.tvState = null;
    target.tvWuliugongsi = null;
    target.tvOrderNUm = null;
    target.lvLogistics = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
