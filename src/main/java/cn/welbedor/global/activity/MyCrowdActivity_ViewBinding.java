/*
 * Wires MyCrowdActivity's layout into 20 fields, covering a progress section, two goods entries, a
 * people list and several labels. Taps on the back icon, the share button and the more label go to
 * onViewClicked(View). The constructor resolves every id once and throws on any missing or
 * mistyped view. unbind() must run exactly once afterwards and reverses both the fields and the
 * three listeners.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
 * Binds MyCrowdActivity's 20 view fields and 3 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class MyCrowdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() uses null to reject a second call.
   */
  private MyCrowdActivity target;

  /**
   * These three holders mirror the tappable views so unbind() can detach their listeners.
   */
  private View viewIvBack;

  private View viewBtnShare;

  private View viewTvMore;

  @UiThread
  public MyCrowdActivity_ViewBinding(MyCrowdActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are resolved in field order; a throw part-way leaves earlier fields set on the activity
   * and returns no binding.
   */
  @UiThread
  public MyCrowdActivity_ViewBinding(final MyCrowdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed so the single handler can tell back, share and more apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    // btn_share must be a Button or a subclass; castView checks this and throws otherwise.
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvStartNum = Utils.findRequiredViewAsType(source, R.id.tv_start_num, "field 'tvStartNum'", TextView.class);
    // viewStart and viewEnd are kept as plain View, so findRequiredView returns them without any
    // type check.
    target.viewStart = Utils.findRequiredView(source, R.id.view_start, "field 'viewStart'");
    target.tvEndNum = Utils.findRequiredViewAsType(source, R.id.tv_end_num, "field 'tvEndNum'", TextView.class);
    target.viewEnd = Utils.findRequiredView(source, R.id.view_end, "field 'viewEnd'");
    // Cast to ProgressBar, so the element at R.id.pb_progress must be a ProgressBar or a subclass.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    // Field more is bound from R.id.tv_more; its holder is named after the id.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.tv_more, "field 'more'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two goods entries each take an image, a title and a time label, all display-only; their
    // ids differ only in the trailing 1 or 2.
    target.ivGoods1 = Utils.findRequiredViewAsType(source, R.id.iv_goods1, "field 'ivGoods1'", ImageView.class);
    target.tvGoods1 = Utils.findRequiredViewAsType(source, R.id.tv_goods1, "field 'tvGoods1'", TextView.class);
    target.tvGoodsTime1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_time1, "field 'tvGoodsTime1'", TextView.class);
    target.ivGoods2 = Utils.findRequiredViewAsType(source, R.id.iv_goods2, "field 'ivGoods2'", ImageView.class);
    target.tvGoods2 = Utils.findRequiredViewAsType(source, R.id.tv_goods2, "field 'tvGoods2'", TextView.class);
    target.tvGoodsTime2 = Utils.findRequiredViewAsType(source, R.id.tv_goods_time2, "field 'tvGoodsTime2'", TextView.class);
    // The remaining views get no listener, so unbind() only nulls their fields.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCrowdActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later line in this method throws, the binding stays
    // marked as spent.
    this.target = null;

    // All 20 fields set by the constructor are nulled, including the two plain View fields.
    target.ivBack = null;
    target.btnShare = null;
    target.tv = null;
    target.tvStartNum = null;
    target.viewStart = null;
    target.tvEndNum = null;
    target.viewEnd = null;
    target.pbProgress = null;
    target.tvPeople = null;
    target.more = null;
    target.ivGoods1 = null;
    target.tvGoods1 = null;
    target.tvGoodsTime1 = null;
    target.ivGoods2 = null;
    target.tvGoods2 = null;
    target.tvGoodsTime2 = null;
    target.ll = null;
    target.rvPeople = null;
    target.tvNull = null;
    target.tvTime = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    // tv_more is the last click source; it gets the same detach-then-drop pair as the others.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
  }
}
