/*
 * Looks up the image and title views of an impression row by ID and stores them in the holder's
 * fields; unbind releases them. A missing or wrongly typed view fails at construction.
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

public class ImpressListAdapter$ImapressListViewHolder_ViewBinding implements Unbinder {
  private ImpressListAdapter.ImapressListViewHolder target;

  @UiThread
  public ImpressListAdapter$ImapressListViewHolder_ViewBinding(ImpressListAdapter.ImapressListViewHolder target,
      View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_impress_image, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_impress_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpressListAdapter.ImapressListViewHolder target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
  }
}
