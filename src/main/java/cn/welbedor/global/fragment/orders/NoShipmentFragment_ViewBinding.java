/*
 * Binds the fragment's four view fields by id and routes clicks on the go-shopping button to
 * onViewClicked through a debouncing listener. The button view is kept in btnGoShopView so that
 * unbind can detach that listener. unbind then nulls every field, and a second call throws.
 */
package cn.welbedor.global.fragment.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class NoShipmentFragment_ViewBinding implements Unbinder {
    private NoShipmentFragment target;

    /**
     * Held only so that unbind can remove the click listener set in the constructor.
     */
    private View btnGoShopView;

    @UiThread
    public NoShipmentFragment_ViewBinding(final NoShipmentFragment target, View source) {
        this.target = target;

        // One lookup serves both the field and the click method, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.btn_goShop, "field 'btnGoShop' and method 'onViewClicked'");
        target.btnGoShop = Utils.castView(view, R.id.btn_goShop, "field 'btnGoShop'", Button.class);
        btnGoShopView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick,
        // so a double tap does not start Main2Activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.rlEmptyOrder = Utils.findRequiredViewAsType(source, R.id.rl_empty_order, "field 'rlEmptyOrder'", RelativeLayout.class);
        target.lvOderAll = Utils.findRequiredViewAsType(source, R.id.lv_oderAll, "field 'lvOderAll'", ListView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoShipmentFragment target = this.target;
        // Guards against a second unbind, which would find the fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGoShop = null;
        target.rlEmptyOrder = null;
        target.lvOderAll = null;
        target.mRefresh = null;

        // Detaching the listener stops a later click from calling into a fragment whose views are
        // gone.
        btnGoShopView.setOnClickListener(null);
        btnGoShopView = null;
    }
}
