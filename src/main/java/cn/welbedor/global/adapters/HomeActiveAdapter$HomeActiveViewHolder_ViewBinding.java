/*
 * Connects a HomeActiveAdapter row holder to the image, title, price and spacer views of its row,
 * and releases them in unbind. Views are looked up once per holder, in the constructor. unbind
 * clears its target reference first, so a second call throws instead of running again.
 */
package cn.welbedor.global.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class HomeActiveAdapter$HomeActiveViewHolder_ViewBinding implements Unbinder {
  private HomeActiveAdapter.HomeActiveViewHolder target;

  @UiThread
  public HomeActiveAdapter$HomeActiveViewHolder_ViewBinding(
      HomeActiveAdapter.HomeActiveViewHolder target, View source) {
    this.target = target;

    target.acImg = Utils.findRequiredViewAsType(source, R.id.iv_active_img, "field 'acImg'", ImageView.class);
    target.acTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_title, "field 'acTitle'", TextView.class);
    target.acPrice = Utils.findRequiredViewAsType(source, R.id.tv_active_price, "field 'acPrice'", TextView.class);
    // The spacer is fetched as a plain View with no type check, since the holder only changes its
    // visibility.
    target.space = Utils.findRequiredView(source, R.id.v_space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActiveAdapter.HomeActiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acImg = null;
    target.acTitle = null;
    target.acPrice = null;
    target.space = null;
  }
}
