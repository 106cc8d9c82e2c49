/*
 * Shows orders requested with pay_status "2", five per page, with pull-to-refresh and load-more,
 * and lets the user apply for a refund or send a shipping reminder for each row. Paging works
 * through pageIndex and loadOrMore: onRefresh and onLoadMore set them, initData sends them, and
 * its callback appends to or replaces mList, rolling pageIndex back on empty or failed pages.
 * Tapping a row opens the order's detail screen by order number. The empty-state button reaches
 * onViewClicked through the generated binding.
 */
package cn.welbedor.global.fragment.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.order.ApplyAfterActivity;
import cn.welbedor.global.activity.order.NoShipmentActivity;
import cn.welbedor.global.adapters.OrderAllAdapter;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.OnOrderListener;
import cn.welbedor.global.utils.Util;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：待发货
 */

public class NoShipmentFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener {

    /**
     * These four fields are filled by NoShipmentFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.btn_goShop)
    Button btnGoShop;
    @BindView(R.id.rl_empty_order)
    RelativeLayout rlEmptyOrder;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.lv_oderAll)
    ListView lvOderAll;
    OrderList orderList;
    private OrderAllAdapter allAdapter;
    Unbinder unbinder;
    private boolean loadOrMore;
    private List<OrderList.ObjectBean.DataBean> mList;
    private int pageIndex;
    private AlertDialog.Builder dialog;

    /**
     * Row button handler. The view id selects the action, and position indexes mList.
     */
    private OnOrderListener listener = new OnOrderListener() {
        @Override
        public void onOrderListener(View view, final int position) {
            switch (view.getId()) {
                case R.id.btn_delete://申请退款
                    // No status check is made here. Confirming opens ApplyAfterActivity with the
                    // row's logo, title, price, spec, total and order number.
                    dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("是否申请退款？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), ApplyAfterActivity.class);
                            intent.putExtra("logo",mList.get(position).product_logo);//图片
                            intent.putExtra("title",mList.get(position).product_title);//标题
                            intent.putExtra("price",mList.get(position).price);//价格
                            intent.putExtra("spec",mList.get(position).spec_name);//规格
                            intent.putExtra("total",mList.get(position).total);//数量
                            intent.putExtra("orderNum",mList.get(position).orderno);//订单号
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                    break;
                case R.id.btn_pay://提醒发货
                    if(mList!=null){
                        // Sends a reminder for the row's order number through Util.showRemind.
                        Util.showRemind(getContext(),mList.get(position).orderno);
                    }
                    break;
            }
        }
    };

    /**
     * 创建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_ship, container, false);
        unbinder = ButterKnife.bind(this, view);
        pageIndex = 0;
        // The list is created before the adapter so that the adapter and the response callback
        // share one instance.
        mList = new ArrayList<>();
        mRefresh.setOnRefreshListener(this);
        loadOrMore = false;
        allAdapter = new OrderAllAdapter(getContext(), listener, mList);
        lvOderAll.setAdapter(allAdapter);
        initData();
        return view;
    }

    private void initData() {
        // Returns early once the view is unbound, for example when a delayed refresh runnable
        // fires after onDestroyView.
        if (mRefresh == null) return;
        Map<String, String> map = new HashMap<>();
        // The filter value "2" is sent as is, together with the current page and a page size of 5.
        map.put("pay_status", "2");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", "5");
        HttpClient.createRequest(HttpTask.class).orderList(MainApplication.token, map)
                .enqueue(new Callback<OrderList>() {
                    @Override
                    public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                        // A response arriving after the view is destroyed is ignored.
                        if (mRefresh == null) return;
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            // isnull "0" is treated as a page with rows. Load-more appends them,
                            // and otherwise they replace the list.
                            if (response.body().object.get(0).isnull.equals("0")) {
                                orderList = response.body();
                                rlEmptyOrder.setVisibility(View.GONE);
                                mRefresh.setVisibility(View.VISIBLE);
                                if (loadOrMore) {
                                    mList.addAll(orderList.object.get(0).data);
                                    allAdapter.notifyDataSetChanged();
                                } else {
                                    mList.clear();
                                    mList.addAll(orderList.object.get(0).data);
                                    allAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty load-more page undoes the increment. An empty first
                                // page swaps the list for the empty layout.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                } else {
                                    rlEmptyOrder.setVisibility(View.VISIBLE);
                                    mRefresh.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A non-success code undoes a load-more increment, shows the server's
                            // description and clears MainApplication.isLogin.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                            MainApplication.isLogin = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderList> call, Throwable t) {
                        // A failure only rolls back the page, with no toast.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                });
        // This runs on every load. Each call replaces the previous item listener, so one listener
        // stays attached.
        lvOderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),NoShipmentActivity.class);
                intent.putExtra("orderNum",mList.get(position).orderno);
                startActivity(intent);
            }
        });
    }

    /**
     * 子类的标题
     */
    @Override
    public String getTitle() {
        return "待发货";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Called through the binding's debounced click listener. The checks skip navigation when the
     * fragment is no longer attached.
     */
    @OnClick(R.id.btn_goShop)
    public void onViewClicked() {
        if (getContext() != null && getActivity() != null) {
            Intent intent = new Intent(getContext(), Main2Activity.class);
            intent.putExtra("from", "cartShop");
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadOrMore = false;
        // Resets paging before the 600 ms delay. After the delay the request is enqueued and the
        // refresh spinner is stopped without waiting for the reply.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 600);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Raises the page before the delayed request. initData's callback lowers it again if that
        // page is empty or fails.
        pageIndex++;
        loadOrMore = true;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        }, 600);
    }
}
