/*
 * Connects a PageActiveGoodsFragment's view fields and click handlers to the views inside a given
 * root view, and later disconnects them. The constructor looks up each required view by id and
 * stores it on the target fragment. It routes clicks on the iv_active_goods_img and
 * tv_active_goods_addcar views to the fragment's onViewClicked, passing the clicked view. It keeps
 * its own references to those two clickable views so that unbind can remove their listeners.
 * unbind may run only once after construction, because a second call throws.
 */
package cn.welbedor.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

public class PageActiveGoodsFragment_ViewBinding implements Unbinder {
  private PageActiveGoodsFragment target;

  /**
   * Held only so that unbind can detach this view's click listener.
   */
  private View ivActiveGoodsImgView;

  private View tvActiveGoodsAddcarView;

  @UiThread
  public PageActiveGoodsFragment_ViewBinding(final PageActiveGoodsFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that findRequiredView throws when the id is
    // not found under source.
    view = Utils.findRequiredView(source, R.id.iv_active_goods_img, "field 'ivActiveGoodsImg' and method 'onViewClicked'");
    target.ivActiveGoodsImg = Utils.castView(view, R.id.iv_active_goods_img, "field 'ivActiveGoodsImg'", ImageView.class);
    ivActiveGoodsImgView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, and then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActiveGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_goods_title, "field 'tvActiveGoodsTitle'", TextView.class);
    target.tvActiveGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_active_goods_spec, "field 'tvActiveGoodsSpec'", TextView.class);
    target.tvActiveGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_active_goods_price, "field 'tvActiveGoodsPrice'", TextView.class);
    target.cvActiveGoods = Utils.findRequiredViewAsType(source, R.id.cv_active_goods, "field 'cvActiveGoods'", CardView.class);
    // This view is not stored on the fragment; only its click is bound. onViewClicked receives it
    // as the clicked view, which is how it tells this view apart from the image.
    view = Utils.findRequiredView(source, R.id.tv_active_goods_addcar, "method 'onViewClicked'");
    tvActiveGoodsAddcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageActiveGoodsFragment target = this.target;
    // Clearing target first means a second unbind, or an unbind that fails partway, reports the
    // problem instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActiveGoodsImg = null;
    target.tvActiveGoodsTitle = null;
    target.tvActiveGoodsSpec = null;
    target.tvActiveGoodsPrice = null;
    target.cvActiveGoods = null;

    // Removing the listeners drops the anonymous classes that hold the target fragment, so the
    // views no longer reference it.
    ivActiveGoodsImgView.setOnClickListener(null);
    ivActiveGoodsImgView = null;
    tvActiveGoodsAddcarView.setOnClickListener(null);
    tvActiveGoodsAddcarView = null;
  }
}
