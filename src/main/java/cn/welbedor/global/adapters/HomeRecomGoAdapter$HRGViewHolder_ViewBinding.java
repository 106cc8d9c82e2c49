/*
 * Looks up the three views of a recommended-goods row by ID and stores them in the holder's
 * fields; unbind clears them again. Each lookup is required and typed, so a missing or wrongly
 * typed view fails at construction.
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

public class HomeRecomGoAdapter$HRGViewHolder_ViewBinding implements Unbinder {
  private HomeRecomGoAdapter.HRGViewHolder target;

  @UiThread
  public HomeRecomGoAdapter$HRGViewHolder_ViewBinding(HomeRecomGoAdapter.HRGViewHolder target, View source) {
    this.target = target;

    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mGoodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecomGoAdapter.HRGViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
  }
}
