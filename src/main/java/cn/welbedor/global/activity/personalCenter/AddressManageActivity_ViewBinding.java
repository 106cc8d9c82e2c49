/*
 * Wires AddressManageActivity to its layout. The two-argument constructor finds each id under the
 * given root and writes the view into the activity's field. For the three tappable ids it also
 * installs a listener that calls back into the activity. Those views are remembered here too,
 * because unbind() nulls the activity's fields first and still needs them to detach listeners.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.MyListView;

/**
 * Binds AddressManageActivity's 4 view fields and 3 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class AddressManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind() treats null here as already cleared.
   */
  private AddressManageActivity target;

  /**
   * Same object as target.tvDefault, held separately so its listener can still be removed after
   * that field is nulled.
   */
  private View viewTvDefault;

  private View viewTvAdd;

  private View viewIvBack;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description when tv_default is missing, so a
    // layout without it fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onClick'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    viewTvDefault = view;
    // The debouncing listener ignores further taps until the main thread has run again, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No handler here: findRequiredViewAsType does the lookup and the cast in one call, and no
    // extra reference is kept for unbind().
    target.lvAdress = Utils.findRequiredViewAsType(source, R.id.lv_adress, "field 'lvAdress'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity outlives this
    // layout.
    target.tvDefault = null;
    target.tvAdd = null;
    target.ivBack = null;
    target.lvAdress = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewTvDefault.setOnClickListener(null);
    viewTvDefault = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
