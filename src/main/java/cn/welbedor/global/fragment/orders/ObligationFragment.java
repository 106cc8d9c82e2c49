/*
 * Shows the user's orders with pay_status "1" in a pull-to-refresh list, five per page, either
 * replacing the rows or appending a page when loading more. After each successful load, the
 * runnable is posted on the handler. It re-runs every second while rows remain and sends a status
 * change for each order whose gqtime has passed. On each response it drops that order and asks the
 * handler to refresh the adapter and show the empty layout once nothing is left. Row buttons
 * either confirm and cancel an order, then reload page zero, or open ObligationActivity with the
 * order number. pageIndex and loadOrMore are shared with initData and must be set before it runs.
 */
package cn.welbedor.global.fragment.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welbedor.global.activity.order.ObligationActivity;
import cn.welbedor.global.adapters.OrderAllAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.OnOrderListener;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待付款
 */
public class ObligationFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener{


    @BindView(R.id.btn_goShop)
    Button btnGoShop;
    @BindView(R.id.rl_empty_order)
    RelativeLayout rlEmptyOrder;
    @BindView(R.id.lv_oderAll)
    ListView lvOderAll;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * view fields are null; initData and its callback test mRefresh for exactly that.
     */
    Unbinder unbinder;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    /**
     * The same list instance is handed to OrderAllAdapter, so every add or remove here only shows
     * after notifyDataSetChanged.
     */
    private List<OrderList.ObjectBean.DataBean> mList;
    private OrderAllAdapter allAdapter;
    private AlertDialog.Builder dialog;
    /**
     * Last successful non-empty response; only the data of its first object is read.
     */
    private OrderList orderList;
    /**
     * Zero-based page to request next; onLoadMore raises it and an empty or failed load past page
     * zero lowers it back.
     */
    private int pageIndex;
    /**
     * True when the next response should be appended to mList instead of replacing it.
     */
    private boolean loadOrMore;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment; network callbacks send message 1 here to redraw the rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    allAdapter.notifyDataSetChanged();
                    // The null check skips the swap to the empty layout when the views have
                    // already been unbound.
                    if (mList.size() == 0 && rlEmptyOrder != null){
                        rlEmptyOrder.setVisibility(View.VISIBLE);
                        mRefresh.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    // Checks every second for expired orders and reports them to the server
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With an empty list the runnable does not repost itself; the next successful load
            // posts it again.
            if (mList.size() > 0) {
                long now = System.currentTimeMillis();
                for (int i = 0; i < mList.size(); i++) {
                    final OrderList.ObjectBean.DataBean expired = mList.get(i);
                    // gqtime is in seconds and is scaled to milliseconds, e.g. gqtime 90 becomes
                    // 90000 and the order counts as expired once now reaches that.
                    if (now >= expired.gqtime * 1000L){
                        HttpClient.createRequest(HttpTask.class).changeStatus(MainApplication.token, expired.orderno).enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                // Removed by object rather than index, because other removals may
                                // have shifted positions before this response arrives.
                                mList.remove(expired);
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {

                            }
                        });
                    }
                }
                // The reschedule sits inside the non-empty branch, which is what ends the loop.
                handler.postDelayed(runnable, 1000);
            }
        }
    };
    /**
     * Receives button clicks from adapter rows; position is the row's index in mList at click
     * time.
     */
    private OnOrderListener listener = new OnOrderListener() {
        @Override
        public void onOrderListener(View view, final int position) {
            switch (view.getId()){
                case R.id.btn_delete:
                    final OrderList.ObjectBean.DataBean order = mList.get(position);
                    dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("是否确认取消？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order is the one the dialog was opened for, even if the timer
                            // has removed rows since.
                            HttpClient.createRequest(HttpTask.class).cancelOrder(MainApplication.token, order.orderno).enqueue(new Callback<CodeLogin>() {
                                @Override
                                public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                    CodeLogin codeLogin = response.body();
                                    // A code equal to REQUESTID_SUCCESS means the cancel was
                                    // accepted; any other code shows the server's description.
                                    if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)){
                                        Toast.makeText(getContext(), "取消成功", Toast.LENGTH_SHORT).show();
                                        mList.remove(order);
                                        // Reloads from the first page, replacing the rows.
                                        pageIndex = 0;
                                        loadOrMore = false;
                                        initData();
                                        // initData only enqueues a request, so this redraw shows
                                        // just the local removal; the reload redraws again when it
                                        // returns.
                                        allAdapter.notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(getContext(), codeLogin.description, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CodeLogin> call, Throwable t) {
                                    Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Closes the dialog right after enqueuing, without waiting for the
                            // server's answer.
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
                case R.id.btn_pay:
                    Intent intent = new Intent(getContext(), ObligationActivity.class);
                    // Reads the row by position at click time; no order object is captured here.
                    intent.putExtra("orderNum", mList.get(position).orderno);
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * Binds views before the adapter and refresh listener are set up, since both use bound fields;
     * data is first loaded in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_obligation, container, false);

        unbinder = ButterKnife.bind(this, view);
        pageIndex = 0;
        mList = new ArrayList<>();
        mRefresh.setOnRefreshListener(this);
        loadOrMore = false;
        allAdapter = new OrderAllAdapter(getContext(), listener, mList);
        lvOderAll.setAdapter(allAdapter);
        return view;
    }

    /**
     * Requests page pageIndex of pay_status 1 orders, five per page. On success it first removes
     * any pending expiry check. If isnull is "0", the page replaces or extends mList according to
     * loadOrMore. A server error, a network failure or an empty page past zero steps pageIndex
     * back, and an empty page zero shows the empty layout.
     */
    private void initData() {
        if (mRefresh == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("pay_status", "1");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", "5");
        HttpClient.createRequest(HttpTask.class).orderList(MainApplication.token, map).enqueue(new Callback<OrderList>() {
            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                if (mRefresh == null) return;
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){
                    // The check posted by an earlier load is dropped, so only one runs.
                    handler.removeCallbacks(runnable);
                    // isnull "0" marks a response whose first object carries rows.
                    if (response.body().object.get(0).isnull.equals("0")){
                        orderList = response.body();
                        rlEmptyOrder.setVisibility(View.GONE);
                        mRefresh.setVisibility(View.VISIBLE);
                        if (loadOrMore){
                            mList.addAll(orderList.object.get(0).data);
                            handler.postDelayed(runnable, 1000);
                            allAdapter.notifyDataSetChanged();
                        }else {
                            mList.clear();
                            mList.addAll(orderList.object.get(0).data);
                            handler.postDelayed(runnable, 1000);
                            allAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Restarts the expiry check even for an empty page, so rows already shown
                        // keep being checked.
                        handler.postDelayed(runnable, 1000);
                        // E.g. a load-more from page 1 to page 2 that comes back empty sets
                        // pageIndex back to 1 and leaves the rows unchanged.
                        if (pageIndex > 0){
                            pageIndex--;
                        }else {
                            if (rlEmptyOrder != null && mRefresh != null){
                                rlEmptyOrder.setVisibility(View.VISIBLE);
                                mRefresh.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    if (pageIndex > 0){
                        pageIndex--;
                    }
                    Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderList> call, Throwable t) {
                if (pageIndex > 0){
                    pageIndex--;
                }
            }
        });

        // Set again on every call, replacing the previous listener; a row tap opens the payment
        // screen for that order.
        lvOderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ObligationActivity.class);
                intent.putExtra("orderNum", mList.get(position).orderno);
                startActivity(intent);
            }
        });

    }

    @Override
    public String getTitle() {
        return "待付款";
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null, so pending callbacks stop at their mRefresh
        // checks; removing the runnable stops the expiry loop for this view.
        unbinder.unbind();
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, including the first show after onCreateView.
        pageIndex = 0;
        loadOrMore = false;
        initData();
    }

    @OnClick(R.id.btn_goShop)
    public void onViewClicked() {
        // Goes to Main2Activity with from=cartShop and finishes the host activity, so Back does
        // not return to this list.
        Intent intent = new Intent(getActivity(), Main2Activity.class);
        intent.putExtra("from", "cartShop");
        startActivity(intent);
        getActivity().finish();
    }

    //////////////////////////上下拉刷新事件////////////////////////////
    @Override
    public void onRefresh() {
        // Resets to page zero in replace mode and stops the expiry check, then reloads after 600
        // ms; finishRefresh runs once the request is enqueued, not when data arrives.
        loadOrMore = false;
        pageIndex = 0;
        handler.removeCallbacks(runnable);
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

    @Override
    public void onLoadMore() {
        // Moves to the next page in append mode; if that page is empty or fails, initData steps
        // pageIndex back.
        pageIndex++;
        loadOrMore = true;
        handler.removeCallbacks(runnable);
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
