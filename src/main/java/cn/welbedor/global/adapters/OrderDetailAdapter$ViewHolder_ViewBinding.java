/*
 * Butter Knife binding for OrderDetailAdapter.ViewHolder, created when the holder's constructor
 * calls ButterKnife.bind. The constructor finds seven views in the inflated row by resource id and
 * assigns them to the holder, and unbind nulls them again. Each lookup is required, so a layout
 * missing one id fails at construction with a message naming the field.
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

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private OrderDetailAdapter.ViewHolder target;

  @UiThread
  public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mName'", TextView.class);
    target.mGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'mGuige'", TextView.class);
    target.mXinghao = Utils.findRequiredViewAsType(source, R.id.tv_xinghao, "field 'mXinghao'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'mImg'", ImageView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.tv_btn_apply, "field 'btnApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ViewHolder target = this.target;
    // A second unbind call throws here rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mGuige = null;
    target.mXinghao = null;
    target.mPrice = null;
    target.mNum = null;
    target.mImg = null;
    target.btnApply = null;
  }
}
