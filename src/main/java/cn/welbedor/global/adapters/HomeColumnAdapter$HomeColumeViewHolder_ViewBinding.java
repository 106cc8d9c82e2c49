/*
 * Ties a HomeColumnAdapter holder's single image view to iv_column_img in its row, and clears that
 * reference in unbind. The lookup fails if the row lacks that id or holds a non-ImageView there.
 * unbind nulls its target first, so it can run only once.
 */
package cn.welbedor.global.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class HomeColumnAdapter$HomeColumeViewHolder_ViewBinding implements Unbinder {
  private HomeColumnAdapter.HomeColumeViewHolder target;

  @UiThread
  public HomeColumnAdapter$HomeColumeViewHolder_ViewBinding(
      HomeColumnAdapter.HomeColumeViewHolder target, View source) {
    this.target = target;

    target.columnImg = Utils.findRequiredViewAsType(source, R.id.iv_column_img, "field 'columnImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeColumnAdapter.HomeColumeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnImg = null;
  }
}
