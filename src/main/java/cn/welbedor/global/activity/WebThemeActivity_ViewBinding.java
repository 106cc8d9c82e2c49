/*
 * Wires the themed web screen by looking up sixteen fields in the source view. Five of those views
 * also get a debouncing click listener that passes the clicked view to the activity's single
 * onViewClicked handler. The binder keeps its own reference to each clicked view so that unbind()
 * can detach the listeners after the activity's fields are nulled. The target is held until then,
 * and unbind() may run once only.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Binds WebThemeActivity's 16 view fields and 5 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class WebThemeActivity_ViewBinding implements Unbinder {
  private WebThemeActivity target;

  /**
   * Held apart from target.ivCellect because that field is nulled before the listener is removed;
   * the same holds for the four view fields below.
   */
  private View viewIvCellect;

  private View viewRlComment;

  private View viewBtnNext;

  private View viewIvShare;

  private View viewBack;

  @UiThread
  public WebThemeActivity_ViewBinding(WebThemeActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebThemeActivity_ViewBinding(final WebThemeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast into the activity field,
    // stored in the binder and then given its listener.
    View view;
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mBridgeWebView'", BridgeWebView.class);
    // The description names both the field and the handler, and it appears in the exception
    // message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_cellect, "field 'ivCellect' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView. Lookup and cast are separate steps so
    // that the same untyped view can be stored here and given a listener.
    target.ivCellect = Utils.castView(view, R.id.iv_cellect, "field 'ivCellect'", ImageView.class);
    viewIvCellect = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    // btnNext is bound as a TextView, so the view with this id may be any TextView subclass, a
    // Button included.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only looked up; they have no listener, and unbind() cleans them
    // up by nulling alone.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.id_linear_capture_top, "field 'topLin'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.id_linear_capture_under, "field 'bottomLin'", LinearLayout.class);
    target.idRelativeCapture = Utils.findRequiredViewAsType(source, R.id.id_relative_capture, "field 'idRelativeCapture'", RelativeLayout.class);
    target.ivBottm = Utils.findRequiredViewAsType(source, R.id.loading_iv_bottm, "field 'ivBottm'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.loading_iv_top, "field 'ivTop'", ImageView.class);
    target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebThemeActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are all null, so any later use of them by
    // the activity sees null.
    target.mBridgeWebView = null;
    target.ivCellect = null;
    target.tvTitle = null;
    target.ivSend = null;
    target.rlComment = null;
    target.btnNext = null;
    target.ivShare = null;
    target.back = null;
    target.rlHead = null;
    target.pbProgress = null;
    target.topLin = null;
    target.bottomLin = null;
    target.idRelativeCapture = null;
    target.ivBottm = null;
    target.ivTop = null;
    target.llCover = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvCellect.setOnClickListener(null);
    viewIvCellect = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
