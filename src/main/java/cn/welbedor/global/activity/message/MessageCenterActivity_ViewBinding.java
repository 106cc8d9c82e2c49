/*
 * Attaches MessageCenterActivity's back icon, list, scroll view and rl_null layout fields to its
 * layout. Taps on the back icon go to onClick along with the tapped view. The constructor fills
 * the fields in lookup order and registers the listener, and unbind() later reverses this exactly
 * once. The field viewIvBack exists only so unbind() can reach the view whose listener it must
 * remove.
 */
package cn.welbedor.global.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.MyListView;

/**
 * Binds MessageCenterActivity's 4 view fields and 1 click source; clicks go to onClick().
 * unbind() clears every field and detaches every listener set here.
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View viewIvBack;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Looks the views up under the window's decor view, so setContentView() must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when iv_back
    // is absent; castView throws the same when it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a repeat tap that lands before the main thread re-enables
    // clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lv takes the MyListView widget class, so the listview view must be that class or a subclass
    // or the cast throws.
    target.lv = Utils.findRequiredViewAsType(source, R.id.listview, "field 'lv'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll'", ScrollView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lv = null;
    target.scroll = null;
    target.rl_null = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
