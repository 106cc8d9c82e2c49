/*
 * Binds AddressCompileActivity's form to its layout: the edName, edPhone, edDetailAddress, edEmail
 * and idCard inputs, the address row and text, the rl_fan and rl_zheng rows with the fan and zheng
 * images, a further imageView, the expand layout, and the save and delete controls. Seven views
 * take taps, all routed to onClick with the tapped view. Six of them are also activity fields,
 * while rl_photo is click-only. unbind() clears all sixteen fields once and then removes the seven
 * listeners.
 */
package cn.welbedor.global.activity.personalCenter;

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
 * Binds AddressCompileActivity's 16 view fields and 7 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class AddressCompileActivity_ViewBinding implements Unbinder {
  private AddressCompileActivity target;

  private View viewIvBack;

  private View viewTvSave;

  private View viewRlAddress;

  private View viewRlFan;

  private View viewRlZheng;

  private View viewBtnDelete;

  /**
   * rl_photo has no activity field; this is the only reference kept to it.
   */
  private View viewRlPhoto;

  @UiThread
  public AddressCompileActivity_ViewBinding(AddressCompileActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressCompileActivity_ViewBinding(final AddressCompileActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is looked up first, so a layout without iv_back fails before any other field
    // is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener captures the final target parameter, so it keeps calling the activity until
    // unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSave is a TextView bound from tv_save; its listener is attached as soon as the cast
    // succeeds.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups: each throws IllegalStateException when its id is missing or its view is of
    // the wrong class.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.edDetailAddress = Utils.findRequiredViewAsType(source, R.id.ed_detail_address, "field 'edDetailAddress'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_fan and rl_zheng are each stored as a RelativeLayout field and also given a listener,
    // like rlAddress.
    view = Utils.findRequiredView(source, R.id.rl_fan, "field 'rl_fan' and method 'onClick'");
    target.rl_fan = Utils.castView(view, R.id.rl_fan, "field 'rl_fan'", RelativeLayout.class);
    viewRlFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zheng, "field 'rl_zheng' and method 'onClick'");
    target.rl_zheng = Utils.castView(view, R.id.rl_zheng, "field 'rl_zheng'", RelativeLayout.class);
    viewRlZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // expand is bound from expandView and typed as RelativeLayout, so that view must be one or a
    // subclass.
    target.expand = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expand'", RelativeLayout.class);
    target.fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'fan'", ImageView.class);
    target.zheng = Utils.findRequiredViewAsType(source, R.id.iv_zheng, "field 'zheng'", ImageView.class);
    // imageView comes from the id iv, separate from fan and zheng.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    // btn_delete must be a Button or a subclass for the cast into btnDeleteAddress to pass.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDeleteAddress' and method 'onClick'");
    target.btnDeleteAddress = Utils.castView(view, R.id.btn_delete, "field 'btnDeleteAddress'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idCard = Utils.findRequiredViewAsType(source, R.id.ed_id_card, "field 'idCard'", EditText.class);
    // rl_photo is click-only and bound last; a missing rl_photo throws after every field above is
    // already set.
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClick'");
    viewRlPhoto = view;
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
    AddressCompileActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sixteen fields are cleared, one for each assigned in the constructor.
    target.ivBack = null;
    target.tvSave = null;
    target.edName = null;
    target.edPhone = null;
    target.tvAddress = null;
    target.edDetailAddress = null;
    target.edEmail = null;
    target.rlAddress = null;
    target.rl_fan = null;
    target.rl_zheng = null;
    target.expand = null;
    target.fan = null;
    target.zheng = null;
    target.imageView = null;
    target.btnDeleteAddress = null;
    target.idCard = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewRlFan.setOnClickListener(null);
    viewRlFan = null;
    viewRlZheng.setOnClickListener(null);
    viewRlZheng = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewRlPhoto.setOnClickListener(null);
    viewRlPhoto = null;
  }
}
