/*
 * Binds IntroductionActivity to its layout. iv_back and tv_save are looked up, checked for type,
 * stored on the activity and given debounced listeners that forward the tapped view to onClick.
 * ed_in is stored with no listener. Both tappable views are also kept here for unbind(), which
 * nulls the activity's fields before detaching.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds IntroductionActivity's 3 view fields and 2 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class IntroductionActivity_ViewBinding implements Unbinder {
  /**
   * unbind() reads and clears this first; null afterwards makes a second call throw.
   */
  private IntroductionActivity target;

  private View viewIvBack;

  private View viewTvSave;

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException with this description, leaving
    // earlier fields already set.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last and without a listener; findRequiredViewAsType checks that it is an EditText.
    target.edIn = Utils.findRequiredViewAsType(source, R.id.ed_in, "field 'edIn'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity keeps no views after unbind(); the listeners below are separate
    // references and are removed next.
    target.ivBack = null;
    target.tvSave = null;
    target.edIn = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
