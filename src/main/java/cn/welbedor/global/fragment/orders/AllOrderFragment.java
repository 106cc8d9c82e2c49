/*
 * Shows a paged, pull-to-refresh list of orders requested five at a time with a fixed pay_status
 * filter, and lets the user delete or rebuy an order or open its detail screen. onCreateView binds
 * the views, hands the shared mList to the adapter and starts the first load. onRefresh and
 * onLoadMore set pageIndex and loadOrMore before initData runs, and the response callback reads
 * those two fields to decide whether to replace or append rows. Empty or failed pages roll
 * pageIndex back, so the next load-more asks for the same page again. A confirmed delete calls the
 * server and then reloads from page zero.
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
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.order.CloseOrderActivity;
import cn.welbedor.global.activity.order.SucceDealActivity;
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
 * Implements the layout's refresh callbacks so that pulling down and pulling up drive the paging
 * state kept in pageIndex and loadOrMore.
 */
public class AllOrderFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener {
    @BindView(R.id.btn_goShop)
    Button goShop;
    @BindView(R.id.rl_empty_order)
    RelativeLayout rl_empty;
    @BindView(R.id.lv_oderAll)
    ListView listview;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    private OrderAllAdapter adapter;
    OrderList orderList;
    /**
     * The adapter receives this same list instance in onCreateView. Afterwards the list is only
     * changed in place, with clear, addAll and remove, each followed by notifyDataSetChanged.
     */
    private List<OrderList.ObjectBean.DataBean> mList;//数据集
    /**
     * Zero-based page sent as PageIndex. onLoadMore raises it before the request, refresh and
     * delete reset it to 0, and empty or failed pages lower it again.
     */
    private int pageIndex;
    /**
     * True makes the next successful response append its rows to mList. False makes it replace
     * them.
     */
    private boolean loadOrMore = false;
    private AlertDialog.Builder dialog;
    Unbinder unbinder;

    /**
     * 订单按钮事件监听
     */
    private OnOrderListener listener = new OnOrderListener() {
        @Override
        public void onOrderListener(View view, final int position) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btn_delete://删除订单
                    // Deletion is offered only for pay_status "9" or "4". For any other status,
                    // pressing delete does nothing.
                    if (mList.get(position).pay_status.equals("9") | mList.get(position).pay_status.equals("4")) {
                        dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("是否确认删除？");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position captured when the button was pressed is used when
                                // the dialog is confirmed.
                                deleteOrder(position);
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
                    }
                    break;
                case R.id.btn_pay://重新购买
                    intent.setClass(getActivity(), GoodsDetailActivity.class);
                    // Rebuying reopens the product page, passing the row's product_id under
                    // "proId".
                    intent.putExtra("proId", mList.get(position).product_id);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 创建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_order, container, false);
        // Binding must come before any use of mRefresh, listview, goShop or rl_empty, because the
        // binding is what fills those fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Resetting here makes a recreated view start again from the first page.
        pageIndex = 0;
        mRefresh.setOnRefreshListener(this);
        mList = new ArrayList<>();
        adapter = new OrderAllAdapter(getContext(), listener, mList);
        listview.setAdapter(adapter);
        goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Main2Activity.class);
                intent.putExtra("from","cartShop");
                startActivity(intent);
                // Finishing the host activity means Back does not return to this list after
                // leaving for the shop.
                getActivity().finish();
            }
        });
        // The request is asynchronous, so the item listener set below is in place before any rows
        // can arrive.
        initData();//获取订单列表数据
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row with pay_status "9" opens CloseOrderActivity. Any other status opens
                // SucceDealActivity. Both receive the orderno under "orderNum".
                if (mList.get(position).pay_status.equals("9")) {//关闭交易
                    Intent intent = new Intent(getContext(), CloseOrderActivity.class);
                    intent.putExtra("orderNum", mList.get(position).orderno);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), SucceDealActivity.class);
                    intent.putExtra("orderNum", mList.get(position).orderno);
                    startActivity(intent);
                }
            }
        });
        return rootView;
    }

    /**
     * 刷新订单表
     */
    private void initData() {
        // Builds the query from the current paging state. For example, after two onLoadMore calls
        // the map holds PageIndex "2" and PageSize "5", with pay_status always "4".
        Map<String, String> map = new HashMap<>();
        map.put("pay_status", "4");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", "5");
        HttpClient.createRequest(HttpTask.class).orderList(MainApplication.token, map)
                .enqueue(new Callback<OrderList>() {
                    @Override
                    public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                        // unbind nulls mRefresh in onDestroyView, so a response that arrives after
                        // the view is gone returns without touching views.
                        if (mRefresh == null) return;
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {

                            // The code treats isnull "0" as a page with rows, and reads those rows
                            // from object.get(0).data.
                            if (response.body().object.get(0).isnull.equals("0")) {
                                orderList = response.body();
                                rl_empty.setVisibility(View.GONE);
                                mRefresh.setVisibility(View.VISIBLE);
                                // Load-more appends the page to what is shown. A refresh or first
                                // load clears the list first, so rows are never duplicated.
                                if (loadOrMore) {
                                    mList.addAll(orderList.object.get(0).data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mList.clear();
                                    mList.addAll(orderList.object.get(0).data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page during load-more undoes the increment, so the next
                                // pull-up retries the same page. On page 0 the empty layout
                                // replaces the list.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                } else {
                                    rl_empty.setVisibility(View.VISIBLE);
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
                        // Same destroyed-view guard as in onResponse. A network or server failure
                        // shows a toast and undoes a load-more increment.
                        if (mRefresh == null) return;
                        Toast.makeText(getContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final int position) {
        // The server identifies the order to delete by the row's orderno.
        HttpClient.createRequest(HttpTask.class).del_Order(MainApplication.token, mList.get(position).orderno)
                .enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin codeLogin = response.body();
                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            // The row is removed locally first. initData then reloads the first
                            // page and its response replaces the rows.
                            mList.remove(position);
                            pageIndex = 0;
                            loadOrMore = false;
                            initData();
                            // Redraws the list at once without the removed row while the reload is
                            // still in flight.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), codeLogin.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                    }
                });
    }

    /**
     * 获取子类的标题
     */
    @Override
    public String getTitle() {
        return "全部";
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. The null checks on mRefresh in the
        // callbacks and runnables depend on this.
        unbinder.unbind();
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The paging state is reset right away, before the 600 ms delay, so a response already in
        // flight also replaces rows instead of appending them.
        loadOrMore = false;
        pageIndex = 0;
        // After 600 ms the request is enqueued and the spinner is stopped immediately, without
        // waiting for the response. The null check covers a view destroyed during the delay.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {

                initData();
                if (mRefresh != null)
                    mRefresh.finishRefresh();
            }
        }, 600);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Example: with page 1 shown, this requests page 2. If that page comes back empty or
        // fails, initData's callback puts pageIndex back to 1.
        pageIndex++;
        loadOrMore = true;
        mRefresh.postDelayed(new Runnable() {

            @Override
            public void run() {

                initData();

                if (mRefresh != null)
                    mRefresh.finishLoadMore();
            }
        }, 600);
    }
}
