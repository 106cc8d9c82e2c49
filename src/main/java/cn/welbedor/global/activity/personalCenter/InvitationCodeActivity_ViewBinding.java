/*
 * Butter Knife binding for InvitationCodeActivity. It is built once the layout exists and fills
 * the activity's view fields. It also keeps its own reference to each clicked view, so that
 * unbind() can later detach exactly those listeners.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;

/**
 * Binds InvitationCodeActivity's 3 view fields and 2 click sources; clicks go to onViewClicked().
 * unbind() clears every field and detaches every listener set here.
 */
public class InvitationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the only link to the activity; it becomes null once unbind() has run, which is how a
   * repeated unbind() is detected.
   */
  private InvitationCodeActivity target;

  /**
   * Kept apart from target.ivBack because unbind() nulls the activity's fields before it detaches
   * the listeners.
   */
  private View viewIvBack;

  private View viewTvComplete;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout has no iv_back, so a
    // layout change fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click sources call the same method with the clicked view, so onViewClicked has to
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text gets no listener, so only the field is set and no extra view reference is
    // kept.
    target.edInvitationCode = Utils.findRequiredViewAsType(source, R.id.ed_invitation_code, "field 'edInvitationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvComplete = null;
    target.edInvitationCode = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
