/*
 * Attaches ChangeNameActivity to its layout. ed_changename is looked up and type-checked first.
 * Then iv_back and tv_complete are stored and each given a debounced listener that forwards the
 * tapped view to onClick. The two tappable views are also kept here so unbind() can remove their
 * listeners after nulling the activity's fields.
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
 * Binds ChangeNameActivity's 3 view fields and 2 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  private View viewIvBack;

  private View viewTvComplete;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent, so binding order does not change the result. A missing id throws
    // before the constructor returns, leaving the fields bound so far already set.
    target.edChangename = Utils.findRequiredViewAsType(source, R.id.ed_changename, "field 'edChangename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    // Debouncing drops a second tap that comes before the main thread runs again, so onClick sees
    // one completion per double tap.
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
    ChangeNameActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared in the same order they were bound; the order here has no effect.
    target.edChangename = null;
    target.ivBack = null;
    target.tvComplete = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
