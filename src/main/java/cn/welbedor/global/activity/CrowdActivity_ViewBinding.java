/*
 * Fills CrowdActivity's text, image, progress and layout fields from the view tree and sends seven
 * clickable views to one onViewClicked(View) handler. The clicked view is passed along so the
 * activity can tell the views apart by id. Each clickable view is also kept in a private field,
 * because unbind() must still reach it after the activity's own field has been cleared.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds CrowdActivity's 23 view fields and 7 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class CrowdActivity_ViewBinding implements Unbinder {
  private CrowdActivity target;

  /**
   * The view* fields below mirror the seven click sources, one per listener, and exist only for
   * unbind().
   */
  private View viewIvBack;

  private View viewIvRule;

  private View viewBtnCrowd;

  private View viewLlOne;

  private View viewLlFive;

  private View viewLlTen;

  private View viewLlMore;

  @UiThread
  public CrowdActivity_ViewBinding(CrowdActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdActivity_ViewBinding(final CrowdActivity target, View source) {
    // This is set first so that unbind() can later tell a live binding from a cleared one.
    this.target = target;

    // A scratch variable, reused for each view that needs both a field and a listener.
    View view;
    // The view is looked up once as a plain View and then cast, so the field and the listener
    // share one instance. A missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, so onViewClicked can switch on its id. All seven
        // listeners call this same method.
        target.onViewClicked(p0);
      }
    });
    // The price text, shop image and title get no listener; they are only assigned.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    // The id and the field name differ here: pb_progress is written into process.
    target.process = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'process'", ProgressBar.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.statue = Utils.findRequiredViewAsType(source, R.id.statue, "field 'statue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The rule image is also clickable, unlike the text fields bound around it.
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onViewClicked'");
    target.ivRule = Utils.castView(view, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    viewIvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPrice1 to tvPrice4 and tv1 to tv4 are plain lookups with no listeners.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.tvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'tvPrice4'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    // The view is cast to Button, so changing it to another widget type in the layout breaks
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_crowd, "field 'btnCrowd' and method 'onViewClicked'");
    target.btnCrowd = Utils.castView(view, R.id.btn_crowd, "field 'btnCrowd'", Button.class);
    viewBtnCrowd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llOne, llFive, llTen and llMore are clickable rows. Each has its own listener object, and
    // all of them call the same handler.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    viewLlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'llFive' and method 'onViewClicked'");
    target.llFive = Utils.castView(view, R.id.ll_five, "field 'llFive'", LinearLayout.class);
    viewLlFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ten, "field 'llTen' and method 'onViewClicked'");
    target.llTen = Utils.castView(view, R.id.ll_ten, "field 'llTen'", LinearLayout.class);
    viewLlTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id ll_none is bound to the field ll, with no listener.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call throws at the check above, even after
    // a partial unbind.
    this.target = null;

    // After this point every field reads null, so the activity must not touch these views.
    target.ivBack = null;
    target.tvPrice = null;
    target.ivShop = null;
    target.tvShopTitle = null;
    target.process = null;
    target.tvSuccess = null;
    target.statue = null;
    target.tvTime = null;
    target.ivRule = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvPrice4 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.btnCrowd = null;
    target.llOne = null;
    target.llFive = null;
    target.llTen = null;
    target.llMore = null;
    target.ll = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    // This is nulled so that the binding no longer refers to the view tree.
    viewIvBack = null;
    viewIvRule.setOnClickListener(null);
    viewIvRule = null;
    viewBtnCrowd.setOnClickListener(null);
    viewBtnCrowd = null;
    viewLlOne.setOnClickListener(null);
    viewLlOne = null;
    viewLlFive.setOnClickListener(null);
    viewLlFive = null;
    viewLlTen.setOnClickListener(null);
    viewLlTen = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
  }
}
