/*
 * Connects ApplyAfterActivity's goods summary, refund-type radio controls, reason box, three image
 * slots, next button and back icon to its layout. Nine fields are display-only lookups. The image
 * slots, the next button and the back icon also get click listeners that all call onViewClicked
 * with the tapped view, so that method must tell them apart by id. Each clickable view is also
 * kept in a private field so unbind() can remove its listener after the activity's fields are
 * nulled.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds ApplyAfterActivity's 13 view fields and 5 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class ApplyAfterActivity_ViewBinding implements Unbinder {
  private ApplyAfterActivity target;

  /**
   * viewIvFirst through viewIvBack hold only the clickable views, one per listener; unbind()
   * relies on each being non-null.
   */
  private View viewIvFirst;

  private View viewIvSecond;

  private View viewIvThird;

  private View viewTvBtnNext;

  private View viewIvBack;

  @UiThread
  public ApplyAfterActivity_ViewBinding(ApplyAfterActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAfterActivity_ViewBinding(final ApplyAfterActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom and the first missing or mistyped view throws
    // IllegalStateException, leaving later fields unset.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNorms = Utils.findRequiredViewAsType(source, R.id.tv_goods_norms, "field 'tvGoodsNorms'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    // rbRefundGoods and rbRefund are bound as separate buttons and also through their group
    // rgRefundType; nothing here reads their checked state.
    target.rbRefundGoods = Utils.findRequiredViewAsType(source, R.id.rb_refund_goods, "field 'rbRefundGoods'", RadioButton.class);
    target.rbRefund = Utils.findRequiredViewAsType(source, R.id.rb_refund, "field 'rbRefund'", RadioButton.class);
    target.rgRefundType = Utils.findRequiredViewAsType(source, R.id.rg_refund_type, "field 'rgRefundType'", RadioGroup.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // ivFirst is both a field and a click source, so one lookup feeds the cast, the saved view and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'ivFirst' and method 'onViewClicked'");
    target.ivFirst = Utils.castView(view, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    viewIvFirst = view;
    // Every listener here captures the final target parameter, not this.target, so it keeps
    // calling the activity until it is removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_second, "field 'ivSecond' and method 'onViewClicked'");
    target.ivSecond = Utils.castView(view, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    viewIvSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_third, "field 'ivThird' and method 'onViewClicked'");
    target.ivThird = Utils.castView(view, R.id.iv_third, "field 'ivThird'", ImageView.class);
    viewIvThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnNext is typed as TextView; a Button in the layout still passes the cast, since Button
    // extends TextView.
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.tv_btn_next, "field 'btnNext'", TextView.class);
    viewTvBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no activity field, so the only reference kept to it is viewIvBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    ApplyAfterActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the 13 fields set in the constructor are cleared; the back icon never had one.
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsNorms = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNum = null;
    target.rbRefundGoods = null;
    target.rbRefund = null;
    target.rgRefundType = null;
    target.etReason = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.btnNext = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvFirst.setOnClickListener(null);
    viewIvFirst = null;
    viewIvSecond.setOnClickListener(null);
    viewIvSecond = null;
    viewIvThird.setOnClickListener(null);
    viewIvThird = null;
    viewTvBtnNext.setOnClickListener(null);
    viewTvBtnNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
