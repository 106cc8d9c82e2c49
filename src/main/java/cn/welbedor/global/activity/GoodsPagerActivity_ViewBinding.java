/*
 * Wires GoodsPagerActivity's bound fields to views found by id and routes clicks on iv_back_home
 * to onViewClicked through a debouncing listener. unbind undoes this: it nulls the fields and
 * removes the click listener, and a second call throws IllegalStateException.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.FadeInTextView;
import cn.welbedor.global.widgets.indicator.MagicIndicator;

public class GoodsPagerActivity_ViewBinding implements Unbinder {
  private GoodsPagerActivity target;

  /**
   * Keeps the back-home view so unbind can detach its click listener.
   */
  private View view2131755428;

  @UiThread
  public GoodsPagerActivity_ViewBinding(GoodsPagerActivity target) {
    // Uses the window's decor view as the root in which all ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPagerActivity_ViewBinding(final GoodsPagerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup that fails on a missing id or wrong view type, naming the field in the
    // message.
    target.mTransVp = Utils.findRequiredViewAsType(source, R.id.vp_translation, "field 'mTransVp'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mi_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mFadeText = Utils.findRequiredViewAsType(source, R.id.fitv_anima_text, "field 'mFadeText'", FadeInTextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.view_1, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'onViewClicked'");
    view2131755428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPagerActivity target = this.target;
    // target is set to null on the first unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransVp = null;
    target.mIndicator = null;
    target.mFadeText = null;
    target.lineView = null;

    view2131755428.setOnClickListener(null);
    view2131755428 = null;
  }
}
