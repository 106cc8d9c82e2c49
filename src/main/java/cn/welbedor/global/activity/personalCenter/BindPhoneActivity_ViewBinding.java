/*
 * Attaches BindPhoneActivity to its layout. iv_back, btn_bind and btn_getCode are looked up,
 * typed, stored on the activity and given a debounced listener that forwards the tapped view to
 * onClick. ed_phone and ed_code are only looked up and typed. The tappable views are also kept in
 * this object so unbind() can strip their listeners after clearing the activity's fields.
 */
package cn.welbedor.global.activity.personalCenter;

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
 * Binds BindPhoneActivity's 5 view fields and 3 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(), which is what makes a repeat call throw.
   */
  private BindPhoneActivity target;

  private View viewIvBack;

  private View viewBtnBind;

  private View viewBtnGetCode;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    // castView throws if the view at btn_bind is not a Button or a subclass of it.
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    // All three listeners call the same onClick, so the activity must tell the sources apart by
    // the passed view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields get no listener and no kept reference; unbind() only nulls the activity's fields
    // for them.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnBind = null;
    target.btnGetCode = null;
    target.edPhone = null;
    target.edCode = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    // Dropping the kept view after detaching leaves this object holding no views once unbind()
    // returns.
    viewIvBack = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
  }
}
