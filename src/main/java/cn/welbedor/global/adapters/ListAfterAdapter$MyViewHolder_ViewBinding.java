/*
 * Looks up the six views of a refund list row and stores them in a ListAfterAdapter.MyViewHolder.
 * These are the order number, status, goods name, apply time, goods image and the schedule button.
 * unbind clears its own target reference first, so a second unbind throws, and then it nulls each
 * field.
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

public class ListAfterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ListAfterAdapter.MyViewHolder target;

  @UiThread
  public ListAfterAdapter$MyViewHolder_ViewBinding(ListAfterAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the row layout lacks the id or holds a view of another
    // type there. The quoted text names the field in that error.
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value, "field 'mOrderNum'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'mStatus'", TextView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mGoodsName'", TextView.class);
    target.mtime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time_value, "field 'mtime'", TextView.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mCheckSchedule = Utils.findRequiredViewAsType(source, R.id.tv_btn_check_schedule, "field 'mCheckSchedule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAfterAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNum = null;
    target.mStatus = null;
    target.mGoodsName = null;
    target.mtime = null;
    target.mGoodsImg = null;
    target.mCheckSchedule = null;
  }
}
