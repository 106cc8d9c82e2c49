/*
 * Butter Knife binding for PersonCenterActivity. The constructor looks up every required view
 * under the source view and checks each one against its declared class. Eight of those views also
 * get a debounced listener, and each of those eight is remembered in a field here. unbind() first
 * nulls all eighteen activity fields, then uses the remembered views to detach the listeners. It
 * must run once only.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.CircleImageView;
import cn.welbedor.global.widgets.CountNumberView;
import cn.welbedor.global.widgets.MyGridView;
import cn.welbedor.global.widgets.MyListView;

/**
 * Binds PersonCenterActivity's 18 view fields and 8 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second call finds it null and throws.
   */
  private PersonCenterActivity target;

  /**
   * One reference per click source, eight in all, so that unbind() can still reach these views
   * after the activity's own fields have been cleared.
   */
  private View viewCircleImageView;

  private View viewIvBack;

  private View viewTvOrder;

  private View viewIvMessage;

  private View viewIvSetting;

  private View viewTvPay;

  private View viewTvSend;

  private View viewTvReceive;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // View-only fields: each lookup throws with its description if the id is missing or the view
    // is not of the given class.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // Custom widgets are checked against their own classes, so a layout that swaps in a plain view
    // fails here, not at first use.
    target.countNumber = Utils.findRequiredViewAsType(source, R.id.count_number, "field 'countNumber'", CountNumberView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    // Clickable entries follow one pattern: find, cast, remember, then attach a listener.
    view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
    target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    viewCircleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight sources pass the clicked view to one method, which has to switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Binding order only decides which missing view is reported first; lvWuliu gets no listener.
    target.lvWuliu = Utils.findRequiredViewAsType(source, R.id.lv_wuliu, "field 'lvWuliu'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvVipCenter sits among the clickable entries but is bound as a field only, with no listener.
    target.tvVipCenter = Utils.findRequiredViewAsType(source, R.id.tv_vipCenter, "field 'tvVipCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onViewClicked'");
    target.tvReceive = Utils.castView(view, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    viewTvReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three count labels are fields only; no click reaches the activity from them.
    target.payNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'payNum'", TextView.class);
    target.sendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'sendNum'", TextView.class);
    target.receiveNum = Utils.findRequiredViewAsType(source, R.id.tv_receive_num, "field 'receiveNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as released even if a later step fails.
    this.target = null;

    // All eighteen fields set in the constructor are nulled here, so the activity holds no views
    // after unbind().
    target.progressBar = null;
    target.tvName = null;
    target.tvVip = null;
    target.countNumber = null;
    target.gridview = null;
    target.circleImageView = null;
    target.lvWuliu = null;
    target.ivBack = null;
    target.tvOrder = null;
    target.ivMessage = null;
    target.ivSetting = null;
    target.tvVipCenter = null;
    target.tvPay = null;
    target.tvSend = null;
    target.tvReceive = null;
    target.payNum = null;
    target.sendNum = null;
    target.receiveNum = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewCircleImageView.setOnClickListener(null);
    viewCircleImageView = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvReceive.setOnClickListener(null);
    viewTvReceive = null;
  }
}
