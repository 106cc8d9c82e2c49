/*
 * Binds NatureGoodsFragment's views for the life of one view hierarchy. The constructor must run
 * on the UI thread after the layout is inflated. It looks up each id in source and casts the view
 * into the fragment's field. For clickable views it also keeps its own reference and installs a
 * listener that forwards the view to onClick. unbind undoes this exactly once: it nulls the
 * fragment's fields first, then removes the listeners through the kept references.
 */
package cn.welbedor.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.FlowRadioGroup;

/**
 * Binds NatureGoodsFragment's 13 view fields and 6 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class NatureGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the only record of whether unbind has already
   * run.
   */
  private NatureGoodsFragment target;

  /**
   * These six references exist only so unbind can remove the listeners. They point at the same
   * views as the fragment's clickable fields.
   */
  private View viewTvBuyNowOrCart;

  private View viewIvNumMinus;

  private View viewIvNumPlus;

  private View viewIvClose;

  private View viewSelTvAddCart;

  private View viewSelTvBuyNow;

  @UiThread
  public NatureGoodsFragment_ViewBinding(final NatureGoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id and names the field and method in the
    // message, so a layout without this button fails at binding rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.tv_buy_now_or_cart, "field 'mTvBuyNowOrCart' and method 'onClick'");
    target.mTvBuyNowOrCart = Utils.castView(view, R.id.tv_buy_now_or_cart, "field 'mTvBuyNowOrCart'", TextView.class);
    viewTvBuyNowOrCart = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. All six sources call the same method, and this view is all it
        // receives to tell them apart.
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener; findRequiredViewAsType does the lookup and
    // the cast in one step.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_num_minus, "field 'mIvNumMinus' and method 'onClick'");
    target.mIvNumMinus = Utils.castView(view, R.id.iv_num_minus, "field 'mIvNumMinus'", ImageView.class);
    viewIvNumMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvActNum = Utils.findRequiredViewAsType(source, R.id.tv_act_num, "field 'mTvActNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_num_plus, "field 'mIvNumPlus' and method 'onClick'");
    target.mIvNumPlus = Utils.castView(view, R.id.iv_num_plus, "field 'mIvNumPlus'", ImageView.class);
    viewIvNumPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRadioOne = Utils.findRequiredViewAsType(source, R.id.tv_radio_one, "field 'mRadioOne'", TextView.class);
    // The cast throws if the view with this id is not a FlowRadioGroup, so the layout and the
    // field type must agree.
    target.mNatureTop = Utils.findRequiredViewAsType(source, R.id.frg_nature_top, "field 'mNatureTop'", FlowRadioGroup.class);
    target.mIvBigImage = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'mIvBigImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sel_tv_add_cart, "field 'mSelTvAddCart' and method 'onClick'");
    target.mSelTvAddCart = Utils.castView(view, R.id.sel_tv_add_cart, "field 'mSelTvAddCart'", TextView.class);
    viewSelTvAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sel_tv_buy_now, "field 'mSelTvBuyNow' and method 'onClick'");
    target.mSelTvBuyNow = Utils.castView(view, R.id.sel_tv_buy_now, "field 'mSelTvBuyNow'", TextView.class);
    viewSelTvBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelLl = Utils.findRequiredViewAsType(source, R.id.sel_ll, "field 'mSelLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NatureGoodsFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above.
    this.target = null;

    // From here on, any use of these fields in the fragment throws NullPointerException; the
    // fragment no longer holds its views.
    target.mTvBuyNowOrCart = null;
    target.mTvPrice = null;
    target.mIvNumMinus = null;
    target.mTvActNum = null;
    target.mIvNumPlus = null;
    target.mTvTitle = null;
    target.mRadioOne = null;
    target.mNatureTop = null;
    target.mIvBigImage = null;
    target.mIvClose = null;
    target.mSelTvAddCart = null;
    target.mSelTvBuyNow = null;
    target.mSelLl = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewTvBuyNowOrCart.setOnClickListener(null);
    viewTvBuyNowOrCart = null;
    viewIvNumMinus.setOnClickListener(null);
    viewIvNumMinus = null;
    viewIvNumPlus.setOnClickListener(null);
    viewIvNumPlus = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewSelTvAddCart.setOnClickListener(null);
    viewSelTvAddCart = null;
    viewSelTvBuyNow.setOnClickListener(null);
    viewSelTvBuyNow = null;
  }
}
