/*
 * Connects CartShopping1Activity's views and clicks. The constructor finds each required view by
 * id, assigns it to the activity's fields, and routes taps on the select-all, settlement, back and
 * go views to onViewClicked. The views that have listeners are kept in fields so unbind can detach
 * them, and unbind clears the activity's fields.
 */
package cn.welbedor.global.activity.personalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

public class CartShopping1Activity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected and rejected.
     */
    private CartShopping1Activity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewAllSelect;
    private View viewSettlement;
    private View viewCartBack;
    private View viewBtnGo;

    @UiThread
    public CartShopping1Activity_ViewBinding(CartShopping1Activity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set; onCreate calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CartShopping1Activity_ViewBinding(final CartShopping1Activity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws an exception whose message names this
        // field.
        target.rlCart1 = Utils.findRequiredViewAsType(source, R.id.rl_cart_1, "field 'rlCart1'", RelativeLayout.class);
        target.rlCart2 = Utils.findRequiredViewAsType(source, R.id.rl_cart_2, "field 'rlCart2'", RelativeLayout.class);
        target.mRccv = Utils.findRequiredViewAsType(source, R.id.irrview_cart, "field 'mRccv'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptrl_refresh, "field 'mRefresh'", PullToRefreshLayout.class);
        // Looked up once and used for both the field and the click listener; the description names
        // both uses for error messages.
        view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'onViewClicked'");
        target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", TextView.class);
        viewAllSelect = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before it calls
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
        target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
        viewSettlement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCountPrice = Utils.findRequiredViewAsType(source, R.id.goods_count_price, "field 'mCountPrice'", TextView.class);
        target.rrBottom = Utils.findRequiredViewAsType(source, R.id.rr_bottom, "field 'rrBottom'", RelativeLayout.class);
        // cart_back and tv_btn_go have no field; only their click listeners are wired.
        view = Utils.findRequiredView(source, R.id.cart_back, "method 'onViewClicked'");
        viewCartBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_go, "method 'onViewClicked'");
        viewBtnGo = view;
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
        CartShopping1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCart1 = null;
        target.rlCart2 = null;
        target.mRccv = null;
        target.mRefresh = null;
        target.ivAllSelect = null;
        target.btnSettlement = null;
        target.mCountPrice = null;
        target.rrBottom = null;

        // Removing the listeners stops these views from calling into the activity whose bindings
        // were cleared.
        viewAllSelect.setOnClickListener(null);
        viewAllSelect = null;
        viewSettlement.setOnClickListener(null);
        viewSettlement = null;
        viewCartBack.setOnClickListener(null);
        viewCartBack = null;
        viewBtnGo.setOnClickListener(null);
        viewBtnGo = null;
    }
}
