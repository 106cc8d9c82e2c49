/*
 * Fills the store_name TextView and the rv_rv RecyclerView of MainGoodsAdapter.MyViewHolder into
 * its fields, and throws with the field's name if a view is missing or has the wrong type. unbind
 * nulls both fields and clears the target, so a second call throws IllegalStateException.
 */
package cn.welbedor.global.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class MainGoodsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainGoodsAdapter.MyViewHolder target;

  @UiThread
  public MainGoodsAdapter$MyViewHolder_ViewBinding(MainGoodsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", TextView.class);
    target.mCoreRy = Utils.findRequiredViewAsType(source, R.id.rv_rv, "field 'mCoreRy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGoodsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreName = null;
    target.mCoreRy = null;
  }
}
