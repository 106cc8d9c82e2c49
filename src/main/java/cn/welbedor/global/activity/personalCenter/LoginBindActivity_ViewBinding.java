/*
 * Butter Knife binding for LoginBindActivity that sets no view fields. It finds the view with id
 * ll and sends its debounced clicks to onViewClicked(). It keeps that view only so that unbind()
 * can detach the listener again.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds LoginBindActivity's click source to onViewClicked().
 * unbind() detaches every listener set here.
 */
public class LoginBindActivity_ViewBinding implements Unbinder {
  private LoginBindActivity target;

  /**
   * The only reference to the ll view, since the activity has no field for it.
   */
  private View viewLl;

  @UiThread
  public LoginBindActivity_ViewBinding(LoginBindActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, using the quoted description, if the layout lacks ll.
    view = Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
    viewLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBindActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewLl.setOnClickListener(null);
    viewLl = null;
  }
}
