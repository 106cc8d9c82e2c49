/*
 * Binds CommentActivity to its layout. iv_back, iv_send and rl_root are looked up, cast, stored on
 * the activity and given debounced listeners that all forward to onViewClicked. rv_comment and
 * ed_comment are stored without listeners. The tappable views are also kept here so unbind() can
 * detach their listeners after the activity's fields are nulled.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds CommentActivity's 5 view fields and 3 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Null means already unbound; see the guard in unbind().
   */
  private CommentActivity target;

  private View viewIvBack;

  private View viewIvSend;

  private View viewRlRoot;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener captures the target parameter, which is why the constructor declares it final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to ListView despite the field name, so the layout must put a ListView or subclass at
    // rv_comment or binding throws.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    // rl_root is a RelativeLayout that also takes clicks. Taps on its children that they do not
    // consume land here too and reach onViewClicked with rlRoot as the view.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    viewRlRoot = view;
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
    CommentActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    // Nulled along with the tappable fields; having no listener, it needs no entry below.
    target.rvComment = null;
    target.ivSend = null;
    target.edComment = null;
    target.rlRoot = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
  }
}
