/*
 * Connects GoodsDetailActivity to its layout in two steps. First, 24 views are written into its
 * fields, including the top bar, image carousel, price and state labels, the sliding detail pane
 * and plain divider views. Second, ten clickable views get debounced listeners that all forward to
 * onClick(View). Seven of the clickable views are also activity fields. ll_guige, ll_distribution
 * and iv_connect_service are not, so the binding's view* fields are the only references to them.
 * unbind() undoes both steps.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.goodsdetailview.SlideDetailsLayout;

/**
 * Binds GoodsDetailActivity's 24 view fields and 10 click sources; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * There is one view* field per click source, held so that unbind() can detach its listener.
   */
  private View viewIvBack;

  private View viewIvShopCart;

  private View viewIvCollect;

  private View viewIvShare;

  private View viewLlExplain;

  private View viewTvBuyNow;

  private View viewTvAddCart;

  private View viewLlGuige;

  private View viewLlDistribution;

  private View viewIvConnectService;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    // target is stored before any lookup, and unbind() uses its null state to refuse a second
    // call.
    this.target = target;

    // A scratch reference, reused for each view that carries both a field and a listener.
    View view;
    // The view is found as a View and then cast, so the field and the listener share one instance.
    // A missing id or a non-ImageView throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view, so onClick must tell all ten sources apart by
        // id.
        target.onClick(p0);
      }
    });
    // The cart, collect and share icons follow the same steps: find, cast, store, then attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_shop_cart, "field 'ivShopCart' and method 'onClick'");
    target.ivShopCart = Utils.castView(view, R.id.iv_shop_cart, "field 'ivShopCart'", ImageView.class);
    viewIvShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to tvGuige the views are only displayed and get no listener.
    target.tvShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tvShowTitle'", TextView.class);
    // The carousel is the app's ImageCycleView, and the layout must declare that class at
    // iv_show_image.
    target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageCycleView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivNation = Utils.findRequiredViewAsType(source, R.id.iv_nation, "field 'ivNation'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    // lin7, line and flagView stay plain View, because only findRequiredView is used and no cast
    // is made.
    target.lin7 = Utils.findRequiredView(source, R.id.view_7, "field 'lin7'");
    // The explain row is clickable and is also kept as a LinearLayout field.
    view = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain' and method 'onClick'");
    target.llExplain = Utils.castView(view, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    viewLlExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.view_3, "field 'line'");
    // llGoodsDetail is cast to ListView, so the view at ll_goods_detail must be a ListView.
    target.llGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'llGoodsDetail'", ListView.class);
    // The sliding detail pane is the app's SlideDetailsLayout.
    target.slidedetails = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slidedetails'", SlideDetailsLayout.class);
    // Buy-now and add-to-cart are TextViews that act as buttons, each with its own listener.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClick'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewTvBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart' and method 'onClick'");
    target.tvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    viewTvAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_detail is written into mDetail, and rl_top_bar into mTopBar.
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mDetail'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.tvCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage, "field 'tvCarriage'", TextView.class);
    target.tvPresell = Utils.findRequiredViewAsType(source, R.id.tv_presell, "field 'tvPresell'", TextView.class);
    target.flagView = Utils.findRequiredView(source, R.id.view_10, "field 'flagView'");
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    // No cast is made here, because only a listener is attached, so any View type works at this
    // id.
    view = Utils.findRequiredView(source, R.id.ll_guige, "method 'onClick'");
    viewLlGuige = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Like the others, this listener passes the tapped view, so onClick receives the ll_guige
        // view itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distribution, "method 'onClick'");
    viewLlDistribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is stored before setOnClickListener, in the same order as the others, so every
    // listener set here has a stored view for unbind().
    view = Utils.findRequiredView(source, R.id.iv_connect_service, "method 'onClick'");
    viewIvConnectService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call throws, even after a partial unbind.
    this.target = null;

    // After this point all 24 fields are null, so the activity must not read these views.
    target.ivBack = null;
    target.ivShopCart = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.tvShowTitle = null;
    target.ivShowImage = null;
    target.tvState = null;
    target.ivNation = null;
    target.tvPrice = null;
    target.tvGuige = null;
    target.lin7 = null;
    target.llExplain = null;
    target.tvExplain = null;
    target.line = null;
    target.llGoodsDetail = null;
    target.slidedetails = null;
    target.tvBuyNow = null;
    target.tvAddCart = null;
    target.mDetail = null;
    target.mTopBar = null;
    target.tvCarriage = null;
    target.tvPresell = null;
    target.flagView = null;
    target.tvDistribution = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    // The view reference is dropped after its listener is detached, so the binding's hold on the
    // view tree is released.
    viewIvBack = null;
    viewIvShopCart.setOnClickListener(null);
    viewIvShopCart = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlExplain.setOnClickListener(null);
    viewLlExplain = null;
    viewTvBuyNow.setOnClickListener(null);
    viewTvBuyNow = null;
    viewTvAddCart.setOnClickListener(null);
    viewTvAddCart = null;
    viewLlGuige.setOnClickListener(null);
    viewLlGuige = null;
    viewLlDistribution.setOnClickListener(null);
    viewLlDistribution = null;
    viewIvConnectService.setOnClickListener(null);
    // After the last pair, no listener set by this binding remains on any view.
    viewIvConnectService = null;
  }
}
