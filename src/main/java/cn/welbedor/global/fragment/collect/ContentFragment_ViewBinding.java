/*
 * Fills ContentFragment's four bound view fields from a root view and sends btn_goShop clicks to
 * its onViewClicked. The fragment creates this binding through ButterKnife.bind in onCreateView
 * and releases it with unbind in onDestroyView. unbind clears the fields and the one listener, and
 * it throws if called a second time.
 */
package cn.welbedor.global.fragment.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.MyListView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * Held only so that unbind can remove the click listener from btn_goShop.
   */
  private View btnGoShopView;

  @UiThread
  public ContentFragment_ViewBinding(final ContentFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is not found or the view is not of the
    // given class.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'listView'", MyListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_collect, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_goShop, "field 'btnGoShop' and method 'onViewClicked'");
    target.btnGoShop = Utils.castView(view, R.id.btn_goShop, "field 'btnGoShop'", Button.class);
    btnGoShopView = view;
    // ContentFragment.bindView later sets its own listener on btnGoShop, which replaces this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFragment target = this.target;
    // Clearing target before the fields are nulled means any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.listView = null;
    target.relativeLayout = null;
    target.btnGoShop = null;

    btnGoShopView.setOnClickListener(null);
    btnGoShopView = null;
  }
}
