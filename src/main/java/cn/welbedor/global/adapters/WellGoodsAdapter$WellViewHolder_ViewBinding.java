/*
 * Looks up the title, image and price views of a recommended-goods row by ID and writes them into
 * the holder's fields; unbind clears them. Lookups are required and typed, so a missing view or
 * wrong type fails when the holder is created.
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

public class WellGoodsAdapter$WellViewHolder_ViewBinding implements Unbinder {
  private WellGoodsAdapter.WellViewHolder target;

  @UiThread
  public WellGoodsAdapter$WellViewHolder_ViewBinding(WellGoodsAdapter.WellViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_column_goods_title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_column_goods_img, "field 'imageView'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_column_goods_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WellGoodsAdapter.WellViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.price = null;
  }
}
