/*
 * Binds RegisterFragment's three input fields and its two clickable views, the code button and the
 * back-to-login image. Both clicks reach onViewClicked with the tapped view. The constructor must
 * see a layout holding all five ids, or it throws. unbind clears the fields, then detaches the
 * listeners, and can run only once.
 */
package cn.welbedor.global.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds RegisterFragment's 5 view fields and 2 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind and used there to reject a second call.
   */
  private RegisterFragment target;

  private View viewBtnGetCode;

  private View viewIvReLogin;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each input is cast to EditText; a view of another type under these ids throws at binding.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    // Debouncing here means a fast double tap on the code button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_re_login, "field 'ivReLogin' and method 'onViewClicked'");
    target.ivReLogin = Utils.castView(view, R.id.iv_re_login, "field 'ivReLogin'", ImageView.class);
    viewIvReLogin = view;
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
    RegisterFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.edPwd = null;
    target.btnGetCode = null;
    target.ivReLogin = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewIvReLogin.setOnClickListener(null);
    viewIvReLogin = null;
  }
}
