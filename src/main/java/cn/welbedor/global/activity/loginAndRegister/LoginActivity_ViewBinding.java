/*
 * Binds LoginActivity's back icon, tab strip and pager by id, and sends back-icon clicks to
 * onBackClicked through a debouncing listener. unbind() clears the three fields, detaches the
 * listener, and may run only once.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds LoginActivity's back button, tab strip and pager, and routes back clicks to
 * onBackClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept apart from target.ivBack so that the listener can still be removed after that field is
   * nulled.
   */
  private View backView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Resolves the views under the decor view, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_login_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_login, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mTab = null;
    target.mVp = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
