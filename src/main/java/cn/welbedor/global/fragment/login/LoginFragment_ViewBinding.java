/*
 * Binds LoginFragment's views for one view hierarchy. The constructor runs on the UI thread with
 * the inflated layout as source. It stores each found view in the fragment's field and attaches a
 * forwarding listener to every clickable view except rl. unbind must run once, after which the
 * fragment holds none of these views and no listener points back to it.
 */
package cn.welbedor.global.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds LoginFragment's 9 view fields and 6 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind and used there as the already-unbound flag.
   */
  private LoginFragment target;

  /**
   * Kept only so unbind can detach listeners; each one mirrors a fragment field for the same view.
   */
  private View viewBtnGetCode;

  private View viewIvQq;

  private View viewIvWechat;

  private View viewIvWeibo;

  private View viewIvLogin;

  private View viewTvCodeLogin;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // onViewClicked's @OnClick lists seven ids: iv_login, tv_code_login, iv_qq, iv_wechat,
    // iv_weibo, rl and btn_getCode. Bound are the six ids its switch handles; a click on the
    // seventh view (rl) would only reach the switch's empty default.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    // Input fields get a field and no listener; a missing id or a non-EditText view throws here.
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    // The odd field name getCode stands as the fragment declares it; the id still reads
    // btn_getCode.
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.btn_getCode, "field 'getCode'", Button.class);
    viewBtnGetCode = view;
    // Debouncing drops a click that comes before the previous debounced click is handled, so a
    // double tap on login or a social icon reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and its id is all onViewClicked has to tell the six
        // sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onViewClicked'");
    target.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    viewIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    viewIvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    viewTvCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl is looked up last and only cast; nothing is attached to it, so unbind has no listener of
    // its to remove.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above instead of touching nulled
    // references.
    this.target = null;

    // After this, the fragment's view fields are null; code that runs later and uses them will
    // throw.
    target.edPhone = null;
    target.edPwd = null;
    target.getCode = null;
    target.ivQq = null;
    target.ivWechat = null;
    target.ivWeibo = null;
    target.ivLogin = null;
    target.tvCodeLogin = null;
    target.rl = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
    viewIvLogin.setOnClickListener(null);
    viewIvLogin = null;
    viewTvCodeLogin.setOnClickListener(null);
    viewTvCodeLogin = null;
  }
}
