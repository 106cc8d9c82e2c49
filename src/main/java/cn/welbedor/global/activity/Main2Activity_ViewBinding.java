/*
 * Wires Main2Activity's home screen layout, including a drawer, banner, marquee, several lists and
 * many tappable icons and labels, into the activity's fields, and sends every tap to the single
 * onViewClicked(View). The constructor resolves each id once against the source view. For tappable
 * views it also remembers the raw view and attaches a debounced listener. Because all taps share
 * one handler, the activity tells sources apart by the view passed in. unbind() must follow the
 * constructor exactly once; it nulls all 36 fields and clears all 23 listeners.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.CircleImageView;
import cn.welbedor.global.widgets.CountNumberView;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Binds Main2Activity's 36 view fields and 23 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class Main2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here is how unbind() detects a repeat
   * call.
   */
  private Main2Activity target;

  /**
   * Each of the 23 view fields below mirrors one click source and is held so unbind() can detach
   * its listener. All of them are assigned in the constructor, so unbind() dereferences them
   * without null checks.
   */
  private View viewIvMainMessage;

  private View viewIvShopCar;

  private View viewBtnNew;

  private View viewCircleImageView;

  private View viewTvOrder;

  private View viewTvCollect;

  private View viewTvCoupon;

  private View viewTvExchange;

  private View viewTvMyCoupons;

  private View viewTvPerson;

  private View viewIvSidebar;

  private View viewIvCity1;

  private View viewIvCity2;

  private View viewIvCity3;

  private View viewIvCity4;

  private View viewIvActive;

  private View viewRlActiveAdvance;

  private View viewIvOneImg;

  private View viewIvImpress;

  private View viewRlImpressAdvance;

  private View viewIvImpressBigimg;

  private View viewBtnRefresh;

  /**
   * Holds R.id.rl, the one click source with no matching activity field.
   */
  private View viewRl;

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws on a missing id or a type mismatch. A failure part-way therefore leaves
   * earlier fields set on the target, and no Unbinder is returned.
   */
  @UiThread
  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    // Reused scratch reference: each tappable view is looked up into it once, then cast into its
    // field and stored in its own holder.
    View view;
    // The description names both the field and the method, so a thrown message says which binding
    // needs iv_main_message.
    view = Utils.findRequiredView(source, R.id.iv_main_message, "field 'ivMainMessage' and method 'onViewClicked'");
    target.ivMainMessage = Utils.castView(view, R.id.iv_main_message, "field 'ivMainMessage'", ImageView.class);
    viewIvMainMessage = view;
    // The listener captures the constructor's final target parameter rather than reading
    // this.target, so nulling the field in unbind() alone would not break the link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // MarqueeView is bound from R.id.tv_headline; findRequiredViewAsType does the lookup and the
    // cast in one step because this view needs no listener.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'marqueeView'", MarqueeView.class);
    // Field shopCar comes from R.id.iv_shop_car; its stored holder is named after the id, not the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'shopCar' and method 'onViewClicked'");
    target.shopCar = Utils.castView(view, R.id.iv_shop_car, "field 'shopCar'", ImageView.class);
    viewIvShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnNew is cast to ImageView, so the view at R.id.btn_new must be an ImageView or a subclass,
    // or the cast check throws.
    view = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew' and method 'onViewClicked'");
    target.btnNew = Utils.castView(view, R.id.btn_new, "field 'btnNew'", ImageView.class);
    viewBtnNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A display field with no listener; unbind() only nulls it.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // Cast against the app's own CircleImageView, so replacing that layout element with a plain
    // ImageView would fail this check.
    view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
    target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    viewCircleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName and tvVip are display-only and get no listener, unlike the labels bound after them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // The next six labels follow the same pattern. Each is both a field and a click source, so
    // each adds a holder field, a block here and two lines in unbind().
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    viewTvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_coupons, "field 'tvMyCoupons' and method 'onViewClicked'");
    target.tvMyCoupons = Utils.castView(view, R.id.tv_my_coupons, "field 'tvMyCoupons'", TextView.class);
    viewTvMyCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    viewTvPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping the sidebar icon reaches the same handler as every other source; only the identity
    // of the passed view distinguishes it.
    view = Utils.findRequiredView(source, R.id.iv_sidebar, "field 'ivSidebar' and method 'onViewClicked'");
    target.ivSidebar = Utils.castView(view, R.id.iv_sidebar, "field 'ivSidebar'", ImageView.class);
    viewIvSidebar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four city icons are bound the same way. Adding a fifth needs a new holder field, a block
    // here and two lines in unbind().
    view = Utils.findRequiredView(source, R.id.iv_city1, "field 'ivCity1' and method 'onViewClicked'");
    target.ivCity1 = Utils.castView(view, R.id.iv_city1, "field 'ivCity1'", ImageView.class);
    viewIvCity1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_city2, "field 'ivCity2' and method 'onViewClicked'");
    target.ivCity2 = Utils.castView(view, R.id.iv_city2, "field 'ivCity2'", ImageView.class);
    viewIvCity2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_city3, "field 'ivCity3' and method 'onViewClicked'");
    target.ivCity3 = Utils.castView(view, R.id.iv_city3, "field 'ivCity3'", ImageView.class);
    viewIvCity3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_city4, "field 'ivCity4' and method 'onViewClicked'");
    target.ivCity4 = Utils.castView(view, R.id.iv_city4, "field 'ivCity4'", ImageView.class);
    viewIvCity4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // activeTerritory is bound from R.id.rv_home_territory; both lists here are display-only.
    target.activeTerritory = Utils.findRequiredViewAsType(source, R.id.rv_home_territory, "field 'activeTerritory'", RecyclerView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_active, "field 'ivActive' and method 'onViewClicked'");
    target.ivActive = Utils.castView(view, R.id.iv_active, "field 'ivActive'", ImageView.class);
    viewIvActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A RelativeLayout container is itself the click source here. Taps anywhere inside it that no
    // child consumes therefore reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_active_advance, "field 'rlActiveAdvance' and method 'onViewClicked'");
    target.rlActiveAdvance = Utils.castView(view, R.id.rl_active_advance, "field 'rlActiveAdvance'", RelativeLayout.class);
    viewRlActiveAdvance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one_img, "field 'ivOneImg' and method 'onViewClicked'");
    target.ivOneImg = Utils.castView(view, R.id.iv_one_img, "field 'ivOneImg'", ImageView.class);
    viewIvOneImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivColumn and rlColumnAdvance are display-only, unlike the matching active and impress views
    // around them.
    target.ivColumn = Utils.findRequiredViewAsType(source, R.id.iv_column, "field 'ivColumn'", ImageView.class);
    target.rlColumnAdvance = Utils.findRequiredViewAsType(source, R.id.rl_column_advance, "field 'rlColumnAdvance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_impress, "field 'ivImpress' and method 'onViewClicked'");
    target.ivImpress = Utils.castView(view, R.id.iv_impress, "field 'ivImpress'", ImageView.class);
    viewIvImpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_impress_advance, "field 'rlImpressAdvance' and method 'onViewClicked'");
    target.rlImpressAdvance = Utils.castView(view, R.id.rl_impress_advance, "field 'rlImpressAdvance'", RelativeLayout.class);
    viewRlImpressAdvance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_impress_bigimg, "field 'ivImpressBigimg' and method 'onViewClicked'");
    target.ivImpressBigimg = Utils.castView(view, R.id.iv_impress_bigimg, "field 'ivImpressBigimg'", ImageView.class);
    viewIvImpressBigimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ptrlRefresh, icvHomeBanner and countNumber are cast against the app's own widget classes, so
    // the layout must use those exact types or subclasses.
    target.ptrlRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'ptrlRefresh'", PullToRefreshLayout.class);
    target.icvHomeBanner = Utils.findRequiredViewAsType(source, R.id.icv_home_banner, "field 'icvHomeBanner'", ImageCycleView.class);
    target.countNumber = Utils.findRequiredViewAsType(source, R.id.count_number, "field 'countNumber'", CountNumberView.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    // btn_refresh is typed as Button here; it is both field btnRefresh and a click source.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlDraw and drawerlayout are display-only; DrawerLayout comes from the support library.
    target.rlDraw = Utils.findRequiredViewAsType(source, R.id.rl_draw, "field 'rlDraw'", RelativeLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    // Bound for its click only: the description names just the method and no field on the target
    // is assigned, so viewRl is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
    viewRl = view;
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
    // Read into a local before nulling, so the remaining lines can still reach the activity's
    // fields.
    Main2Activity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that even if a later line in this method throws, a repeat call still
    // throws instead of running again.
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no view from this
    // binding. Code that touches these fields after unbind() will see null.
    target.ivMainMessage = null;
    target.marqueeView = null;
    target.shopCar = null;
    target.btnNew = null;
    target.iv = null;
    target.circleImageView = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvOrder = null;
    target.tvCollect = null;
    target.tvCoupon = null;
    target.tvExchange = null;
    target.tvMyCoupons = null;
    target.tvPerson = null;
    target.ivSidebar = null;
    target.ivCity1 = null;
    target.ivCity2 = null;
    target.ivCity3 = null;
    target.ivCity4 = null;
    target.activeTerritory = null;
    target.rvMain = null;
    target.ivActive = null;
    target.rlActiveAdvance = null;
    target.ivOneImg = null;
    target.ivColumn = null;
    target.rlColumnAdvance = null;
    target.ivImpress = null;
    target.rlImpressAdvance = null;
    target.ivImpressBigimg = null;
    target.ptrlRefresh = null;
    target.icvHomeBanner = null;
    target.countNumber = null;
    target.rlNull = null;
    target.btnRefresh = null;
    target.rlDraw = null;
    target.drawerlayout = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvMainMessage.setOnClickListener(null);
    // Holders are cleared in constructor order; the order has no effect, but keeping it parallel
    // makes a missed pair easy to spot.
    viewIvMainMessage = null;
    viewIvShopCar.setOnClickListener(null);
    viewIvShopCar = null;
    viewBtnNew.setOnClickListener(null);
    viewBtnNew = null;
    viewCircleImageView.setOnClickListener(null);
    viewCircleImageView = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
    viewTvMyCoupons.setOnClickListener(null);
    viewTvMyCoupons = null;
    viewTvPerson.setOnClickListener(null);
    viewTvPerson = null;
    viewIvSidebar.setOnClickListener(null);
    viewIvSidebar = null;
    viewIvCity1.setOnClickListener(null);
    viewIvCity1 = null;
    viewIvCity2.setOnClickListener(null);
    viewIvCity2 = null;
    viewIvCity3.setOnClickListener(null);
    viewIvCity3 = null;
    viewIvCity4.setOnClickListener(null);
    viewIvCity4 = null;
    viewIvActive.setOnClickListener(null);
    viewIvActive = null;
    viewRlActiveAdvance.setOnClickListener(null);
    viewRlActiveAdvance = null;
    viewIvOneImg.setOnClickListener(null);
    viewIvOneImg = null;
    viewIvImpress.setOnClickListener(null);
    viewIvImpress = null;
    viewRlImpressAdvance.setOnClickListener(null);
    viewRlImpressAdvance = null;
    viewIvImpressBigimg.setOnClickListener(null);
    viewIvImpressBigimg = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    // viewRl has no activity field, so this pair is all the cleanup it needs.
    viewRl.setOnClickListener(null);
    viewRl = null;
  }
}
