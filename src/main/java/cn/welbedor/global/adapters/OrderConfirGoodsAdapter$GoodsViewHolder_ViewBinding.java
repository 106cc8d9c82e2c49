/*
 * Binds the five views of an OrderConfirGoodsAdapter.GoodsViewHolder from a row view and clears
 * them again. The constructor looks each view up by id in source and casts it, failing with an
 * error that names the field when an id is absent or of another type. unbind nulls the fields and
 * refuses a second call with IllegalStateException.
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

public class OrderConfirGoodsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private OrderConfirGoodsAdapter.GoodsViewHolder target;

  @UiThread
  public OrderConfirGoodsAdapter$GoodsViewHolder_ViewBinding(
      OrderConfirGoodsAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'goodsName'", TextView.class);
    target.guige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'guige'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirGoodsAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the null check above.
    this.target = null;

    target.goodsImg = null;
    target.goodsName = null;
    target.guige = null;
    target.price = null;
    target.num = null;
  }
}
