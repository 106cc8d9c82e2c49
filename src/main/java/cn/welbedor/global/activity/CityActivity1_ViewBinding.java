/*
 * Connects CityActivity1's view fields to the views in its layout and wires the back button to
 * onViewClicked. The constructor looks up each id under the source view and stores the view in the
 * matching field, failing with a message that names the field if the id is missing. unbind
 * reverses this by nulling each field and removing the click listener, and it may run only once.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class CityActivity1_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private CityActivity1 target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131755154;

  @UiThread
  public CityActivity1_ViewBinding(CityActivity1 target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity1_ViewBinding(final CityActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755154 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsIn = Utils.findRequiredViewAsType(source, R.id.tv_goods_in, "field 'tvGoodsIn'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.ivGoods1 = Utils.findRequiredViewAsType(source, R.id.iv_goods1, "field 'ivGoods1'", ImageView.class);
    target.tvGoods1In = Utils.findRequiredViewAsType(source, R.id.tv_goods1_in, "field 'tvGoods1In'", TextView.class);
    target.tvGoods1Price = Utils.findRequiredViewAsType(source, R.id.tv_goods1_price, "field 'tvGoods1Price'", TextView.class);
    target.ivGoods2 = Utils.findRequiredViewAsType(source, R.id.iv_goods2, "field 'ivGoods2'", ImageView.class);
    target.tvGoods2In = Utils.findRequiredViewAsType(source, R.id.tv_goods2_in, "field 'tvGoods2In'", TextView.class);
    target.tvGoods2Price = Utils.findRequiredViewAsType(source, R.id.tv_goods2_price, "field 'tvGoods2Price'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    target.rlGoods1 = Utils.findRequiredViewAsType(source, R.id.rl_goods1, "field 'rlGoods1'", RelativeLayout.class);
    target.rlGoods2 = Utils.findRequiredViewAsType(source, R.id.rl_goods2, "field 'rlGoods2'", RelativeLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third_goods, "field 'llThird'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity1 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCity = null;
    target.ivGoods = null;
    target.tvGoodsIn = null;
    target.tvGoodsPrice = null;
    target.ivGoods1 = null;
    target.tvGoods1In = null;
    target.tvGoods1Price = null;
    target.ivGoods2 = null;
    target.tvGoods2In = null;
    target.tvGoods2Price = null;
    target.rvCity = null;
    target.rlGoods = null;
    target.rlGoods1 = null;
    target.rlGoods2 = null;
    target.mRefresh = null;
    target.llThird = null;

    // Detaches the listener so the button no longer calls into the activity.
    view2131755154.setOnClickListener(null);
    view2131755154 = null;
  }
}
