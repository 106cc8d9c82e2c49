/*
 * Assigns FeedBackActivity's back image, text input, counter and submit button from a root view.
 * The two clickable views get debounced listeners that both call onClick(View). unbind() nulls the
 * four fields, removes both listeners and clears the target, so it cannot run twice.
 */
package cn.welbedor.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds FeedBackActivity's views and routes clicks on iv_feedback_back and btn_feedback_submit to
 * onClick(View).
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * backView and submitView hold the views that carry listeners, for unbind(), separately from the
   * activity's fields.
   */
  private View backView;

  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_feedback_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_feedback_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // These are plain lookups: the text input and the counter get no click listener.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_feedback_content, "field 'edContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_feedback_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_feedback_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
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
    FeedBackActivity target = this.target;
    // A second call to unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edContent = null;
    target.tvCount = null;
    target.btnSubmit = null;

    // Each listener captured the activity, so it is detached before the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
