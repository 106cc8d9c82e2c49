/*
 * Binds the order activity's layout views to its fields and routes five clickable views to its
 * single click handler, using the butterknife library helpers. The constructor looks up every view
 * by resource id under a root view, assigns fifteen display fields on the activity, and installs a
 * debouncing listener on each of the five clickable views that forwards to the activity's onClick.
 * The clickable views are also kept here so unbind can later detach their listeners. The binding
 * must be created after the activity's layout is inflated and unbound at most once.
 */
package cn.welbedor.global.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.MyListView;

public class NotReceiveActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind, which sets it to null; a null value marks the
     * bindings as already cleared.
     */
    private NotReceiveActivity target;

    /**
     * Kept only so unbind can remove the listeners installed on these views.
     */
    private View rlAddress;
    private View rlCallService;
    private View ivBack;
    private View tvAffirmReceive;
    private View tvCheckExpress;

    @UiThread
    public NotReceiveActivity_ViewBinding(NotReceiveActivity target)
    {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotReceiveActivity_ViewBinding(final NotReceiveActivity target, View source)
    {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class; the
        // quoted text names the field in the error raised when the id is absent or the type does
        // not match.
        target.mResidueTime = Utils.findRequiredViewAsType(source, R.id.tv_residue_time,
                "field 'mResidueTime'", TextView.class);
        target.mConsName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name,
                "field 'mConsName'", TextView.class);
        target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number,
                "field 'mTelNum'", TextView.class);
        target.mReceiving = Utils.findRequiredViewAsType(source, R.id.tv_receiving,
                "field 'mReceiving'", TextView.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name,
                "field 'mStoreName'", TextView.class);
        target.mGoods = Utils.findRequiredViewAsType(source, R.id.mlv_order_goods,
                "field 'mGoods'", MyListView.class);
        target.mCarriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price,
                "field 'mCarriage'", TextView.class);
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price,
                "field 'mTotal'", TextView.class);
        target.mPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_value,
                "field 'mPayWay'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number_value,
                "field 'mOrderNumber'", TextView.class);
        target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value,
                "field 'mOrderTime'", TextView.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_value,
                "field 'mPayTime'", TextView.class);
        target.mExpressWay = Utils.findRequiredViewAsType(source, R.id.tv_express_way,
                "field 'mExpressWay'", TextView.class);
        target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount_price,
                "field 'mDiscount'", TextView.class);
        target.mWaybillNum = Utils.findRequiredViewAsType(source, R.id.tv_waybill_num,
                "field 'mWaybillNum'", TextView.class);
        // All five clickable views share the activity's one onClick method, which therefore has to
        // tell them apart by the view it receives.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
        rlAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // The clicked view is passed through unchanged, so the handler can branch on its
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_call_service, "method 'onClick'");
        rlCallService = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBack = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_affirm_receive, "method 'onClick'");
        tvAffirmReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_express, "method 'onClick'");
        tvCheckExpress = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call it, because it alone clears the fields and detaches
     * the listeners.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        // Reading the target into a local and nulling the field first makes a second unbind call
        // throw instead of repeating the cleanup.
        NotReceiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity must not read these fields; they no longer refer to the
        // views.
        target.mResidueTime = null;
        target.mConsName = null;
        target.mTelNum = null;
        target.mReceiving = null;
        target.mStoreName = null;
        target.mGoods = null;
        target.mCarriage = null;
        target.mTotal = null;
        target.mPayWay = null;
        target.mOrderNumber = null;
        target.mOrderTime = null;
        target.mPayTime = null;
        target.mExpressWay = null;
        target.mDiscount = null;
        target.mWaybillNum = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // activity, so the views no longer keep the activity reachable.
        rlAddress.setOnClickListener(null);
        rlAddress = null;
        rlCallService.setOnClickListener(null);
        rlCallService = null;
        ivBack.setOnClickListener(null);
        ivBack = null;
        tvAffirmReceive.setOnClickListener(null);
        tvAffirmReceive = null;
        tvCheckExpress.setOnClickListener(null);
        tvCheckExpress = null;
    }
}
