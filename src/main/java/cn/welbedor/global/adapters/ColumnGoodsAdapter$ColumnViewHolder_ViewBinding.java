/*
 * Connects a ColumnGoodsAdapter row holder to the image, title and price views of its row, and
 * drops those references in unbind. The constructor looks up each view once, when the holder is
 * created. unbind clears its own target reference first, so a later second call throws instead of
 * clearing again.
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

public class ColumnGoodsAdapter$ColumnViewHolder_ViewBinding implements Unbinder {
  private ColumnGoodsAdapter.ColumnViewHolder target;

  @UiThread
  public ColumnGoodsAdapter$ColumnViewHolder_ViewBinding(ColumnGoodsAdapter.ColumnViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the row lacks the id or holds a view of another type
    // there. The quoted field name is used in that error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.iv_column_goods_img, "field 'goodsImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_column_goods_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_column_goods_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnGoodsAdapter.ColumnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.title = null;
    target.price = null;
  }
}
