/*
 * Fills the fragment's four view fields from the inflated layout by id and expected type, and
 * clears them on unbind. ButterKnife.bind in the fragment creates this object, and the fragment
 * calls unbind from onDestroyView.
 */
package cn.welbedor.global.fragment.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class AllOrderFragment_ViewBinding implements Unbinder {
    private AllOrderFragment target;

    @UiThread
    public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has another type. The quoted text
        // names the field in that error.
        target.goShop = Utils.findRequiredViewAsType(source, R.id.btn_goShop, "field 'goShop'", Button.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty_order, "field 'rl_empty'", RelativeLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.lv_oderAll, "field 'listview'", ListView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllOrderFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goShop = null;
        target.rl_empty = null;
        target.listview = null;
        target.mRefresh = null;
    }
}
