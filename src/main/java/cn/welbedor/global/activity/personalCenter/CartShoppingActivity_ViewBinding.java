/*
 * Connects CartShoppingActivity's fields to their layout views by id and routes clicks on the
 * settlement, back and go-shopping views to onViewClicked. unbind clears those fields and
 * listeners once.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class CartShoppingActivity_ViewBinding implements Unbinder {
  private CartShoppingActivity target;

  private View viewSettlement;
  private View viewCartBack;
  private View viewBtnGo;

  @UiThread
  public CartShoppingActivity_ViewBinding(CartShoppingActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartShoppingActivity_ViewBinding(CartShoppingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, with the quoted field named
    // in the message.
    target.mRccv = Utils.findRequiredViewAsType(source, R.id.irrview_cart, "field 'mRccv'", RecyclerView.class);
    target.mCountPrice = Utils.findRequiredViewAsType(source, R.id.goods_count_price, "field 'mCountPrice'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.rlCart1 = Utils.findRequiredViewAsType(source, R.id.rl_cart_1, "field 'rlCart1'", RelativeLayout.class);
    target.rlCart2 = Utils.findRequiredViewAsType(source, R.id.rl_cart_2, "field 'rlCart2'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
    viewSettlement = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rrBottom = Utils.findRequiredViewAsType(source, R.id.rr_bottom, "field 'rrBottom'", RelativeLayout.class);
    // Back and go-shopping are bound only for clicks and have no field.
    view = Utils.findRequiredView(source, R.id.cart_back, "method 'onViewClicked'");
    viewCartBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_go, "method 'onViewClicked'");
    viewBtnGo = view;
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
    CartShoppingActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRccv = null;
    target.mCountPrice = null;
    target.mRefresh = null;
    target.rlCart1 = null;
    target.rlCart2 = null;
    target.btnSettlement = null;
    target.rrBottom = null;

    // Removing the listeners drops their references to the activity.
    viewSettlement.setOnClickListener(null);
    viewSettlement = null;
    viewCartBack.setOnClickListener(null);
    viewCartBack = null;
    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;
  }
}
