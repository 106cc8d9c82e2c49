/*
 * Fills the twelve view fields of the cart row holder with views found by id inside the inflated
 * row, and clears them again on unbind. The constructor runs once per holder with the row view as
 * source. unbind nulls the stored target and then every field, so a second call throws
 * IllegalStateException.
 */
package cn.welbedor.global.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class CartShoppingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CartShoppingAdapter.MyViewHolder target;

  @UiThread
  public CartShoppingAdapter$MyViewHolder_ViewBinding(CartShoppingAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id to be present in source with a view of the given class. The quoted
    // field text is used in the error raised when it is not.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_shopcart_header, "field 'llHeader'", LinearLayout.class);
    target.shopSelect = Utils.findRequiredViewAsType(source, R.id.iv_item_shopcart_shopselect, "field 'shopSelect'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.tv_item_shopcart_shopname, "field 'shopName'", TextView.class);
    target.isDown = Utils.findRequiredViewAsType(source, R.id.iv_goods_down, "field 'isDown'", ImageView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    target.goodsTypeValue = Utils.findRequiredViewAsType(source, R.id.goods_type_value, "field 'goodsTypeValue'", TextView.class);
    target.goodsPriceValue = Utils.findRequiredViewAsType(source, R.id.goods_price_value, "field 'goodsPriceValue'", TextView.class);
    target.goodsAdd = Utils.findRequiredViewAsType(source, R.id.goods_add, "field 'goodsAdd'", ImageView.class);
    target.goodsMinus = Utils.findRequiredViewAsType(source, R.id.goods_minus, "field 'goodsMinus'", ImageView.class);
    target.goodsSelect = Utils.findRequiredViewAsType(source, R.id.goods_select, "field 'goodsSelect'", ImageView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared. This lets the method detect a
    // repeated call and still reach the holder to null its fields.
    CartShoppingAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the holder's references to the row views once the binding is no longer
    // needed.
    target.llHeader = null;
    target.shopSelect = null;
    target.shopName = null;
    target.isDown = null;
    target.goodsImage = null;
    target.goodsTitle = null;
    target.goodsTypeValue = null;
    target.goodsPriceValue = null;
    target.goodsAdd = null;
    target.goodsMinus = null;
    target.goodsSelect = null;
    target.goodsNumber = null;
  }
}
