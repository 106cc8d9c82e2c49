/*
 * Connects SettingActivity's annotated fields to the views of its layout and sends clicks from the
 * five clickable views to the activity's onClick. The single-argument constructor searches the
 * window's decor view, so the layout must already be set. Each clickable view is also kept in a
 * private field, so unbind() can remove its listener. unbind() clears the activity's fields and
 * these listeners exactly once, and throws on a second call.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds SettingActivity's rows and routes clicks on the back button, the password, invitation-code
 * and version rows and the logout button to onClick(View).
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View ivBackView;

  private View rlPwdView;

  private View rlInvitationView;

  private View rlVersionView;

  private View btnLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so it only works after setContentView has put the layout in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, naming the field
    // and method that need it. castView fails the same way when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_set_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_set_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks from any bound view until the main thread
    // clears its pending reset. A fast double tap therefore reaches onClick once and opens one
    // dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_pwd, "field 'rlPwd' and method 'onClick'");
    target.rlPwd = Utils.castView(view, R.id.rl_set_pwd, "field 'rlPwd'", RelativeLayout.class);
    rlPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_invitation, "field 'rlInvitation' and method 'onClick'");
    target.rlInvitation = Utils.castView(view, R.id.rl_set_invitation, "field 'rlInvitation'", RelativeLayout.class);
    rlInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_version, "field 'rlVersion' and method 'onClick'");
    target.rlVersion = Utils.castView(view, R.id.rl_set_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvVersion is only displayed, so it gets neither a listener nor a private view field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_set_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_set_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null first, so a second unbind() hits the exception instead of touching the
    // views again.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlPwd = null;
    target.rlInvitation = null;
    target.rlVersion = null;
    target.tvVersion = null;
    target.btnLogout = null;

    // Removing the listeners drops the anonymous classes' references to the activity, together
    // with the view fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPwdView.setOnClickListener(null);
    rlPwdView = null;
    rlInvitationView.setOnClickListener(null);
    rlInvitationView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
