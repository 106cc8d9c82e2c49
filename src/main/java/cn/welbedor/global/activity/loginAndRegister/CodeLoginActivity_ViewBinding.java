/*
 * Binds the code-login screen. The phone and code inputs are only looked up. The back icon, the
 * get-code button, the login button and the outer layout each get a debouncing listener that hands
 * the clicked view to the activity's onViewClicked. The binder also keeps those clicked views so
 * unbind() can remove their listeners after clearing the activity's fields; unbind() works once
 * per binding.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds CodeLoginActivity's 6 view fields and 4 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  private View viewIvBack;

  private View viewBtnGetCode;

  private View viewBtnLogin;

  /**
   * Named after the layout id ll, while the activity field is linearLayout; both refer to the same
   * view.
   */
  private View viewLl;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // If iv_back is missing, findRequiredView throws with this description, which names the field
    // and the handler involved.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two inputs need no listener, so each is found and cast in a single call.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole container is clickable too, so taps outside the inputs and buttons also reach
    // onViewClicked, with the container as the argument.
    view = Utils.findRequiredView(source, R.id.ll, "field 'linearLayout' and method 'onViewClicked'");
    target.linearLayout = Utils.castView(view, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    viewLl = view;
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
    CodeLoginActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first and listeners second; the listeners are removed through
    // this binder's own view references, which are still set after the activity fields are nulled.
    target.ivBack = null;
    target.edPhone = null;
    target.edCode = null;
    target.btnGetCode = null;
    target.btnLogin = null;
    target.linearLayout = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLl.setOnClickListener(null);
    viewLl = null;
  }
}
