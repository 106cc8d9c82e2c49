/*
 * Binds CertificationActivity's layout. Four tappable views (iv_back, tv_save, rl_zheng, rl_fan)
 * are looked up, type-checked, stored on the activity and given debounced listeners that all call
 * onClick with the tapped view. iv_zheng, iv_fan and ed_id_card are stored without listeners.
 * Field names differ from the ids here (iv_back goes to back, tv_save to save), and the
 * description strings use the field names, so error messages name the field, not the id.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds CertificationActivity's 7 view fields and 4 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind(); the guard there relies on it.
   */
  private CertificationActivity target;

  /**
   * Held apart from target.back so its listener can be removed after that field is cleared.
   */
  private View viewIvBack;

  private View viewTvSave;

  private View viewRlZheng;

  private View viewRlFan;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.tv_save, "field 'save'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_zheng is a RelativeLayout container, so a tap anywhere inside it that no child consumes
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.rl_zheng, "field 'rl_zheng' and method 'onClick'");
    target.rl_zheng = Utils.castView(view, R.id.rl_zheng, "field 'rl_zheng'", RelativeLayout.class);
    viewRlZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as rl_zheng: castView requires a RelativeLayout at rl_fan.
    view = Utils.findRequiredView(source, R.id.rl_fan, "field 'rl_fan' and method 'onClick'");
    target.rl_fan = Utils.castView(view, R.id.rl_fan, "field 'rl_fan'", RelativeLayout.class);
    viewRlFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_zheng and iv_fan are bound separately from the rl_ containers and carry no listener of
    // their own.
    target.zheng = Utils.findRequiredViewAsType(source, R.id.iv_zheng, "field 'zheng'", ImageView.class);
    target.fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'fan'", ImageView.class);
    // findRequiredViewAsType throws if ed_id_card is missing or is not an EditText.
    target.idCard = Utils.findRequiredViewAsType(source, R.id.ed_id_card, "field 'idCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field, tappable or not, releases the activity's hold on the whole view tree.
    target.back = null;
    target.save = null;
    target.rl_zheng = null;
    target.rl_fan = null;
    target.zheng = null;
    target.fan = null;
    target.idCard = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewRlZheng.setOnClickListener(null);
    viewRlZheng = null;
    viewRlFan.setOnClickListener(null);
    viewRlFan = null;
  }
}
