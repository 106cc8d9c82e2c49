/*
 * Butter Knife binding for ImpressCardFragment: the constructor looks up the four views by id in
 * the inflated layout and assigns them to the fragment's fields, and unbind nulls those fields
 * again.
 */
package cn.welbedor.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class ImpressCardFragment_ViewBinding implements Unbinder {
  private ImpressCardFragment target;

  @UiThread
  public ImpressCardFragment_ViewBinding(ImpressCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting the field name, if the id is absent from the layout or
    // the view has another type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.mNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'mNull'", RelativeLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpressCardFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.flLayout = null;
    target.mNull = null;
    target.btnRefresh = null;
  }
}
