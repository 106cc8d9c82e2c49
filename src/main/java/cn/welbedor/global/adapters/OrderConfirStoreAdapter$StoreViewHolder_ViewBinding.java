/*
 * Butter Knife binding for OrderConfirStoreAdapter.StoreViewHolder, created when the holder's
 * constructor calls ButterKnife.bind. The constructor finds six views in the inflated row by
 * resource id and stores them in the holder's fields, and unbind sets those fields back to null.
 * Each lookup is required, so a row layout missing one of the ids fails during construction with a
 * message naming the field.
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
import cn.welbedor.global.widgets.MyListView;

public class OrderConfirStoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderConfirStoreAdapter.StoreViewHolder target;

  @UiThread
  public OrderConfirStoreAdapter$StoreViewHolder_ViewBinding(
      OrderConfirStoreAdapter.StoreViewHolder target, View source) {
    this.target = target;

    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
    target.goodsLView = Utils.findRequiredViewAsType(source, R.id.mlv_order_goods, "field 'goodsLView'", MyListView.class);
    target.disPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'disPrice'", TextView.class);
    target.carriPrice = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'carriPrice'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'totalPrice'", TextView.class);
    target.callService = Utils.findRequiredViewAsType(source, R.id.iv_call_service, "field 'callService'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirStoreAdapter.StoreViewHolder target = this.target;
    // Unbinding works once: after target is nulled, any later call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeName = null;
    target.goodsLView = null;
    target.disPrice = null;
    target.carriPrice = null;
    target.totalPrice = null;
    target.callService = null;
  }
}
